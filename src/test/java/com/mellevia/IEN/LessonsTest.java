/*
 * Covers the lesson lists on the course screen and the lesson activities screen, against a
 * StubServer that start() opens and stop() closes around each test. The first test builds
 * CoursesActivity_ with two levels and matches each LessonFragment to its level by the id in its
 * books argument. It checks that one list fills and one goes empty, then refreshes after a lesson
 * is added. The second builds LessonActivitiesActivity_ from a Lesson and checks the web view URL,
 * the typed activity rows and what each tap or the questions button starts, including a lesson
 * with no activities and no lesson at all.
 */
package com.mellevia.IEN;

import static com.mellevia.IEN.StandIn.laidOut;
import static com.mellevia.IEN.StandIn.levels;
import static com.mellevia.IEN.StandIn.text;
import static com.mellevia.IEN.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.modules.Courses.CoursesActivity_;
import com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes.LessonActivitiesActivity_;
import com.mellevia.IEN.modules.Courses.Lesson.LessonFragment;
import com.mellevia.IEN.modules.VimoPlayer.PdfActivity_;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.stub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lessons of a course and their lesson pages. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /**
     * Set in start() and stopped in stop(), so each test runs against its own server.
     */
    private StubServer server;
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs the activity through setup() with the given Intent, so the screen reads its extras from
     * that Intent.
     */
    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void lessonsOfTheSelectedCourseRefreshAndOpenTheirPages() throws Exception {
        Activity courses = open(CoursesActivity_.class, CoursesActivity_.intent(app).coursesist(levels(server, 112, 113)).get());
        // The test does not rely on the order in which fragments come back, so each one is placed
        // by its books argument: id 112 goes in slot 0 and any other id in slot 1.
        LessonFragment[] pages = new LessonFragment[2];
        for (Fragment f : ((FragmentActivity) courses).getSupportFragmentManager().getFragments())
            if (f instanceof LessonFragment)
                pages[((CoursesLevel) f.getArguments().getSerializable("books")).getId() == 112 ? 0 : 1] = (LessonFragment) f;
        SuperRecyclerView math = pages[0].getView().findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> math.getAdapter().getItemCount() == 3));
        assertEquals(List.of("الأعداد من 1 إلى 5", "الجمع", "الطرح"), texts(laidOut(math.getRecyclerView()), R.id.lesson_name));
        SuperRecyclerView science = pages[1].getView().findViewById(R.id.recycler);
        // The server has no lessons for level 113, so that list is expected to show its empty
        // view.
        assertTrue(StandIn.waitFor(() -> science.getEmptyView().getVisibility() == View.VISIBLE));

        // Adding lesson 1004 for subject 112 grows the refreshed list from 3 items to 4.
        server.data("lessons").getAsJsonArray().add(JsonParser.parseString("{\"id\": 1004, \"subjectId\": 112, \"title\": \"الضرب\", \"nextLessonId\": 0}"));
        pages[0].onRefresh();
        assertTrue(StandIn.waitFor(() -> math.getAdapter().getItemCount() == 4));
        laidOut(math.getRecyclerView()).getChildAt(0).performClick();
        Intent lesson = StandIn.next();
        assertEquals(LessonActivitiesActivity_.class.getName(), screen(lesson));
        assertEquals(1001, ((Lesson) lesson.getSerializableExtra("lesson")).getId());
    }

    @Test
    public void lessonPagesShowTheBookAndTypedActivitiesThatOpenByType() throws Exception {
        Lesson first = new Lesson();
        first.setId(1001);
        first.setTitle("الأعداد من 1 إلى 5");
        Activity pages = open(LessonActivitiesActivity_.class, LessonActivitiesActivity_.intent(app).lesson(first).get());
        RecyclerView list = pages.findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        assertEquals("صفحات الدرس", text(pages, R.id.toolbar_title));
        assertEquals(server.url() + "lms/Storage/lessons/1001.html", shadowOf((WebView) pages.findViewById(R.id.webView1)).getLastLoadedUrl());
        laidOut(list);
        assertEquals(List.of("نشيد الأعداد", "ورقة عمل الأعداد", "صورة الأعداد"), texts(list, R.id.name));
        // Type labels come from string resources, so the expected list reads them from the same
        // activity.
        assertEquals(List.of(pages.getString(R.string.mp3), pages.getString(R.string.pdf), pages.getString(R.string.image)), texts(list, R.id.type));
        list.getChildAt(0).performClick();
        Intent audio = StandIn.next();
        assertEquals(Intent.ACTION_VIEW, audio.getAction());
        assertEquals(server.url() + "lms/Storage/activities/numbers.mp3", audio.getDataString());
        list.getChildAt(1).performClick();
        Intent pdf = StandIn.next();
        assertEquals(PdfActivity_.class.getName(), screen(pdf));
        assertEquals(server.url() + "portal/Storage/activities/numbers-sheet.pdf", pdf.getStringExtra("pdfUrl"));
        pages.findViewById(R.id.lesson_q).performClick();
        Intent quiz = StandIn.next();
        assertEquals(QuestionsAnswerActivityV2_.class.getName(), screen(quiz));
        assertEquals("1001", quiz.getStringExtra("LessonId"));
        assertEquals("الأعداد من 1 إلى 5", quiz.getStringExtra("lessonTitle"));

        // Lesson 1003 gets no activities, so the screen shows no_data and hides the web view.
        Lesson empty = new Lesson();
        empty.setId(1003);
        Activity none = open(LessonActivitiesActivity_.class, LessonActivitiesActivity_.intent(app).lesson(empty).get());
        assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, none.findViewById(R.id.webView1).getVisibility());

        // Opened without a lesson, the questions button opens nothing.
        Activity bare = open(LessonActivitiesActivity_.class, LessonActivitiesActivity_.intent(app).get());
        bare.findViewById(R.id.lesson_q).performClick();
        assertNull(StandIn.next());
    }
}
