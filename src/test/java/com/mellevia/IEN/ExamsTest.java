/*
 * Exercises the electronic exams screens under Robolectric, each test with its own server and a
 * logged-in account. The hub shows and relabels its tiles by account, and the stages grid gives
 * each stage its own art and colour. Each stage screen drills into its children down to subjects,
 * and both subjects and my courses lead to unit selection. Unit selection expands units into
 * chapters and lessons, starts a lesson quiz, and builds the quiz's UnitIds from the ticked boxes.
 * The static helpers find rows, read titles, build ExamStage values from JSON and read intent
 * extras.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.exams.ChildExam.ChildExamListActivity_;
import com.mellevia.IEN.modules.exams.ElectronicExamsActivity_;
import com.mellevia.IEN.modules.exams.levels.ExamsLevelsListActivity_;
import com.mellevia.IEN.modules.exams.levels.ExamsListActivity_;
import com.mellevia.IEN.modules.exams.levels.MyCourseForExamListActivity_;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.IEN.modules.exams.unitslessons.SelectUnitListActivity_;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exams hub, the stages grid, a stage's children, my courses, unit selection. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {
    /**
     * Started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Hands the screen's inner RecyclerView and the expected row count to StandIn.rows and returns
     * what it gives back; a screen without R.id.recycler ends in a NullPointerException.
     */
    static RecyclerView rows(Activity screen, int count) throws InterruptedException {
        return StandIn.rows(((SuperRecyclerView) screen.findViewById(R.id.recycler)).getRecyclerView(), count);
    }

    /**
     * Reads the text at the given view id from each attached row in view order, so the list must
     * be laid out first.
     */
    static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return titles;
    }

    /**
     * Gson fills an ExamStage from the JSON, so a test can set id, title, codeType and isParent
     * directly.
     */
    static ExamStage stage(String json) {
        return new Gson().fromJson(json, ExamStage.class);
    }

    /**
     * Unchecked cast to whatever type the caller expects, so a wrong type fails only where the
     * result is used. When the result is used in the same expression, as with getId(), nothing
     * fixes T, so callers write ExamsTest.<ExamStage>extra.
     */
    private static <T> T extra(Intent intent, String name) {
        return (T) intent.getSerializableExtra(name);
    }

    @Test
    public void hubShowsTilesByRoleAndOpensTheirScreens() throws Exception {
        // Account 1000000001: the self and parent tiles are hidden, exam_my_student_layout only
        // shows a message, and the exams tile opens the stages grid with showTab sent as false.
        StandIn.login(server, "1000000001");
        Activity hub = Robolectric.buildActivity(ElectronicExamsActivity_.class).setup().get();
        assertEquals("الإختبارات الإلكترونية", ((TextView) hub.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.exam_your_self_layout).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.parent_exam_main_layout).getVisibility());
        hub.findViewById(R.id.exam_my_student_layout).performClick();
        assertEquals("ستتوفر الخدمة قريبًا", StandIn.message());
        hub.findViewById(R.id.exam_ien_layout).performClick();
        Intent grid = StandIn.next();
        assertEquals(ExamsListActivity_.class.getName(), grid.getComponent().getClassName());
        assertFalse(grid.getBooleanExtra("showTab", true));

        // Account 1000000002 gets the reverse: exam_my_student_layout is hidden and
        // parent_exam_main_layout shown. Its self tile opens my courses for exams, and its parent
        // tile opens the child exam list.
        StandIn.login(server, "1000000002");
        hub = Robolectric.buildActivity(ElectronicExamsActivity_.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.exam_my_student_layout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.parent_exam_main_layout).getVisibility());
        hub.findViewById(R.id.exam_your_self_layout).performClick();
        assertEquals(MyCourseForExamListActivity_.class.getName(), StandIn.next().getComponent().getClassName());
        hub.findViewById(R.id.parent_exam_layout).performClick();
        assertEquals(ChildExamListActivity_.class.getName(), StandIn.next().getComponent().getClassName());

        // Account 1000000003 loses the parent section, and the self tile gets another label and
        // the ic_tab_ien_tests icon and opens the child list instead.
        StandIn.login(server, "1000000003");
        hub = Robolectric.buildActivity(ElectronicExamsActivity_.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.parent_exam_main_layout).getVisibility());
        assertEquals("اختبر ابنك", ((TextView) hub.findViewById(R.id.exam_your_self_txt)).getText().toString());
        // getCreatedFromResId tells which drawable resource the ImageView was given.
        assertEquals(R.drawable.ic_tab_ien_tests, shadowOf(((ImageView) hub.findViewById(R.id.exam_your_self_icon)).getDrawable()).getCreatedFromResId());
        hub.findViewById(R.id.exam_your_self_layout).performClick();
        assertEquals(ChildListActivity_.class.getName(), StandIn.next().getComponent().getClassName());
    }

    @Test
    public void stagesGridShowsTheStagesOfTheRootWithTheirArt() throws Exception {
        StandIn.login(server, "1000000002");
        // showTab(true) shows homeTabView; the four stages are awaited through rows.
        Activity grid = Robolectric.buildActivity(ExamsListActivity_.class, ExamsListActivity_.intent(RuntimeEnvironment.getApplication()).showTab(true).get()).setup().get();
        assertEquals("اختبارات عين", ((TextView) grid.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.homeTabView).getVisibility());
        RecyclerView cards = rows(grid, 4);
        assertEquals(List.of("رياض الأطفال", "المرحلة الابتدائية", "المرحلة المتوسطة", "المرحلة الثانوية"), titles(cards, R.id.title));
        // The second stage card is drawn with leve_3 and a level3 title background, and the third
        // with leve_2.
        View primary = cards.getChildAt(1);
        assertEquals(R.drawable.leve_3, shadowOf(((ImageView) primary.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());
        assertEquals(grid.getColor(R.color.level3), ((android.graphics.drawable.ColorDrawable) primary.findViewById(R.id.title).getBackground()).getColor());
        View middle = cards.getChildAt(2);
        assertEquals(R.drawable.leve_2, shadowOf(((ImageView) middle.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());
        // Clicking a stage opens the level list for that stage, carrying the ExamStage with id 1.
        primary.performClick();
        Intent next = StandIn.next();
        assertEquals(ExamsLevelsListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ExamsTest.<ExamStage>extra(next, "examStage").getId());

        // Opened with no extras, the grid hides both homeTabView and paddingView.
        Activity plain = Robolectric.buildActivity(ExamsListActivity_.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.homeTabView).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.paddingView).getVisibility());
    }

    @Test
    public void stageChildrenDrillDownToSubjectsSortedInArabic() throws Exception {
        StandIn.login(server, "1000000002");
        // The stage JSON matches the one the grid passes, id 1 with isParent true.
        Intent intent = ExamsLevelsListActivity_.intent(RuntimeEnvironment.getApplication())
                .examStage(stage("{\"id\":1,\"title\":\"المرحلة الابتدائية\",\"codeType\":\"STAGE\",\"isParent\":true}")).get();
        // Grades that come out of order still show in their order.
        com.google.gson.JsonArray levels = server.data("levels").getAsJsonArray();
        // Level 11 is moved to the end of the server's levels array, and break leaves the loop at
        // once because the array changed under its iterator; the screen must still list that grade
        // first.
        for (com.google.gson.JsonElement e : levels)
            if (e.getAsJsonObject().get("id").getAsInt() == 11) {
                levels.remove(e);
                levels.add(e);
                break;
            }
        Activity stage = Robolectric.buildActivity(ExamsLevelsListActivity_.class, intent).setup().get();
        RecyclerView grades = rows(stage, 2);
        assertEquals(List.of("الصف الأول الابتدائي", "الصف الثاني الابتدائي"), titles(grades, R.id.tv_title));
        grades.getChildAt(0).performClick();
        // A grade opens the same screen again with itself as examStage, id 11, and that screen
        // lists the grade's subjects.
        Intent next = StandIn.next();
        assertEquals(ExamsLevelsListActivity_.class.getName(), next.getComponent().getClassName());
        ExamStage grade = extra(next, "examStage");
        assertEquals(11, grade.getId());

        Activity subjects = Robolectric.buildActivity(ExamsLevelsListActivity_.class, next).setup().get();
        assertEquals("الصف الأول الابتدائي", ((TextView) subjects.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = rows(subjects, 3);
        // The first subject opens unit selection with subject id 112, while the second has no exam
        // and only shows a message.
        assertEquals(List.of("الرياضيات", "العلوم", "لغتي"), titles(list, R.id.tv_title));
        list.getChildAt(0).performClick();
        next = StandIn.next();
        assertEquals(SelectUnitListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(112, ExamsTest.<ExamStage>extra(next, "subject").getId());
        list.getChildAt(1).performClick();
        assertEquals("لا يوجد اختبار لهذا المقرر", StandIn.message());

        // intent(stage) builds from the open screen rather than the application; a stage with id
        // 5142 and empty fields is expected to finish on back.
        intent = ExamsLevelsListActivity_.intent(stage).examStage(stage("{\"id\":5142,\"title\":\"\",\"codeType\":\"\"}")).get();
        Activity root = Robolectric.buildActivity(ExamsLevelsListActivity_.class, intent).setup().get();
        root.onBackPressed();
        assertTrue(root.isFinishing());
    }

    @Test
    public void myCoursesOpenUnitSelection() throws Exception {
        StandIn.login(server, "1000000002");
        // Two courses load; the second row opens unit selection with its CoursesLevel, id 111.
        Activity courses = Robolectric.buildActivity(MyCourseForExamListActivity_.class).setup().get();
        assertEquals("مقرراتي", ((TextView) courses.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = rows(courses, 2);
        assertEquals(List.of("الرياضيات", "لغتي"), titles(list, R.id.tv_title));
        list.getChildAt(1).performClick();
        Intent next = StandIn.next();
        assertEquals(SelectUnitListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(111, ExamsTest.<CoursesLevel>extra(next, "coursesLevel").getId());
    }

    @Test
    public void unitSelectionExpandsUnitsAndChaptersAndStartsTheQuiz() throws Exception {
        StandIn.login(server, "1000000002");
        // The subject JSON carries id 112, the id the first subject row passes on.
        Intent intent = SelectUnitListActivity_.intent(RuntimeEnvironment.getApplication())
                .subject(stage("{\"id\":112,\"title\":\"الرياضيات\",\"codeType\":\"SUB\",\"isParent\":true}")).get();
        Activity screen = Robolectric.buildActivity(SelectUnitListActivity_.class, intent).setup().get();
        RecyclerView units = rows(screen, 2);
        assertEquals(List.of("الوحدة الأولى: الأعداد", "الوحدة الثانية: الطرح"), titles(units, R.id.tv_title));
        // Pressing evaluate before ticking anything only shows the selection message.
        screen.findViewById(R.id.evaluateBtn).performClick();
        assertEquals("قم باختيار مستوى التقييم ( مقرر - وحدة - فصل - درس)", StandIn.message());

        // A unit opens to its chapters, a chapter to its lessons; a lesson starts its quiz.
        View unit = units.getChildAt(0);
        // A click on the unit title expands its ExpandableLayout and fills its nested
        // recycler_lessons with two chapters.
        unit.findViewById(R.id.tv_title).performClick();
        assertTrue(((ExpandableLayout) unit.findViewById(R.id.expandable_layout)).isExpanded());
        RecyclerView chapters = StandIn.rows(unit.findViewById(R.id.recycler_lessons), 2);
        assertEquals(List.of("الفصل الأول: العد", "الفصل الثاني: الجمع"), titles(chapters, R.id.tv_title));
        View chapter = chapters.getChildAt(0);
        chapter.findViewById(R.id.title).performClick();
        RecyclerView lessons = StandIn.rows(chapter.findViewById(R.id.recycler_lessons), 1);
        assertEquals(List.of("الأعداد من 1 إلى 5"), titles(lessons, R.id.tv_title));
        // btn_next on a lesson row starts the quiz with that lesson's id as the string 1001.
        lessons.getChildAt(0).findViewById(R.id.btn_next).performClick();
        Intent quiz = StandIn.next();
        assertEquals(QuestionsAnswerActivityV2_.class.getName(), quiz.getComponent().getClassName());
        assertEquals("1001", quiz.getStringExtra("LessonId"));
        // Clicking the same chapter title again collapses it.
        chapter.findViewById(R.id.title).performClick();
        assertFalse(((ExpandableLayout) chapter.findViewById(R.id.expandable_layout)).isExpanded());

        // A unit without chapters opens to its lessons.
        View second = StandIn.rows(units, 2).getChildAt(1);
        // The units list is read again before picking the second row; that unit has no chapters,
        // so its nested list holds its single lesson.
        second.findViewById(R.id.tv_title).performClick();
        assertEquals(List.of("الطرح"), titles(StandIn.rows(second.findViewById(R.id.recycler_lessons), 1), R.id.tv_title));

        // Ticked chapters count while their unit is not ticked; a ticked unit counts alone.
        ((CheckBox) chapters.getChildAt(1).findViewById(R.id.selectCheckBox)).setChecked(true);
        // Traced: with only chapter 11212 ticked, UnitIds is [11212], and lessonTitle is the
        // subject title.
        screen.findViewById(R.id.evaluateBtn).performClick();
        quiz = StandIn.next();
        assertEquals(List.of(11212), quiz.getSerializableExtra("UnitIds"));
        assertEquals("الرياضيات", quiz.getStringExtra("lessonTitle"));
        ((CheckBox) units.getChildAt(1).findViewById(R.id.selectCheckBox)).setChecked(true);
        // Ticking unit 1122 appends it, giving [11212, 1122].
        screen.findViewById(R.id.evaluateBtn).performClick();
        assertEquals(List.of(11212, 1122), StandIn.next().getSerializableExtra("UnitIds"));
        ((CheckBox) screen.findViewById(R.id.selectCheckBox)).setChecked(true);
        // Ticking the subject checkbox leaves only the unit ids [1121, 1122]; 11212 drops out
        // because its unit now counts in its place.
        screen.findViewById(R.id.evaluateBtn).performClick();
        assertEquals(List.of(1121, 1122), StandIn.next().getSerializableExtra("UnitIds"));
        ((CheckBox) screen.findViewById(R.id.selectCheckBox)).setChecked(false);
        // After unticking the subject no selection remains, so evaluate falls back to the message.
        screen.findViewById(R.id.evaluateBtn).performClick();
        assertEquals("قم باختيار مستوى التقييم ( مقرر - وحدة - فصل - درس)", StandIn.message());
    }
}
