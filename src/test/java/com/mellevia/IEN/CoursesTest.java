package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.modules.Courses.BookFiles.BookFilesListActivity_;
import com.mellevia.IEN.modules.Courses.CoursesActivity_;
import com.mellevia.IEN.modules.Courses.DownloadBooks.DownloadBooksListActivity_;
import com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes.LessonActivitiesActivity_;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity_;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.Favorite.FavoriteListActivity_;
import com.mellevia.IEN.modules.VimoPlayer.PdfActivity_;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, jobs 1-6: the courses hub, course levels, course cards, book card, lessons, lesson pages. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the views with that id under root, in tree order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    static ArrayList<CoursesLevel> levels(StubServer server, int... ids) {
        ArrayList<CoursesLevel> out = new ArrayList<>();
        for (int id : ids)
            for (com.google.gson.JsonElement e : server.data("levels").getAsJsonArray())
                if (e.getAsJsonObject().get("id").getAsInt() == id)
                    out.add(new com.google.gson.Gson().fromJson(e, CoursesLevel.class));
        return out;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void hubTextsByRoleAndItsFourTiles() {
        StandIn.login(server, "1000000001");
        Activity hub = open(MyCoursesActivity_.class, null);
        assertEquals("المقررات الدراسية والأدلة", ((TextView) hub.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("مقرراتي والأدلة", ((TextView) hub.findViewById(R.id.my_courses_txt)).getText().toString());
        assertEquals("المقررات والأدلة المحملة", ((TextView) hub.findViewById(R.id.downloads_courses_title)).getText().toString());
        hub.findViewById(R.id.all_courses_layout).performClick();
        Intent all = StandIn.next();
        assertEquals(CoursesLevelListActivity_.class.getName(), screen(all));
        assertFalse(all.getBooleanExtra("showTab", true));
        hub.findViewById(R.id.my_courses_layout).performClick();
        Intent mine = StandIn.next();
        assertEquals(CoursesActivity_.class.getName(), screen(mine));
        assertTrue(mine.getBooleanExtra("myCourses", false));
        hub.findViewById(R.id.favorites_layout).performClick();
        assertEquals(FavoriteListActivity_.class.getName(), screen(StandIn.next()));
        hub.findViewById(R.id.downloads_courses_layout).performClick();
        assertEquals(DownloadBooksListActivity_.class.getName(), screen(StandIn.next()));

        StandIn.login(server, "1000000002");
        hub = open(MyCoursesActivity_.class, null);
        assertEquals("المقررات الدراسية", ((TextView) hub.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("مقرراتي", ((TextView) hub.findViewById(R.id.my_courses_txt)).getText().toString());
        assertEquals("المقررات المحملة", ((TextView) hub.findViewById(R.id.downloads_courses_title)).getText().toString());
    }

    @Test
    public void levelsDrillDownToTheCourseCardsWithTheTabBarByShowTab() throws Exception {
        Activity root = open(CoursesLevelListActivity_.class, CoursesLevelListActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).showTab(true).get());
        SuperRecyclerView list = root.findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, root.findViewById(R.id.homeTabView).getVisibility());
        RecyclerView rows = laidOut(list.getRecyclerView());
        assertEquals(List.of("رياض الأطفال", "المرحلة الابتدائية", "المرحلة المتوسطة", "المرحلة الثانوية"), texts(rows, R.id.title));

        rows.getChildAt(1).performClick();
        Intent[] grades = new Intent[1];
        assertTrue(StandIn.waitFor(() -> (grades[0] = StandIn.next()) != null));
        assertEquals(CoursesLevelListActivity_.class.getName(), screen(grades[0]));
        Activity stage = open(CoursesLevelListActivity_.class, grades[0]);
        assertEquals("المرحلة الابتدائية", ((TextView) stage.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, stage.findViewById(R.id.homeTabView).getVisibility());
        RecyclerView gradeRows = laidOut(((SuperRecyclerView) stage.findViewById(R.id.recycler)).getRecyclerView());
        assertEquals(List.of("الصف الأول الابتدائي", "الصف الثاني الابتدائي"), texts(gradeRows, R.id.title));

        gradeRows.getChildAt(0).performClick();
        Intent[] cards = new Intent[1];
        assertTrue(StandIn.waitFor(() -> (cards[0] = StandIn.next()) != null));
        assertEquals(CoursesActivity_.class.getName(), screen(cards[0]));
        assertEquals(3, ((List<?>) cards[0].getSerializableExtra("coursesist")).size());
        assertEquals(11, ((CoursesLevel) cards[0].getSerializableExtra("coursesLevel")).getId());
    }

    @Test
    public void myCoursesAsCardsSortedWithTheLessonPagerFollowingOrTheEmptyView() throws Exception {
        StandIn.login(server, "1000000001");
        Activity courses = open(CoursesActivity_.class, CoursesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).myCourses(true).get());
        ViewPager cards = courses.findViewById(R.id.viewPager);
        assertTrue(StandIn.waitFor(() -> cards.getAdapter() != null));
        assertEquals("مقرراتي و الأدلة", ((TextView) courses.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(4, cards.getAdapter().getCount());
        assertEquals("الرياضيات", titleOf(courses, 0));
        ViewPager lessons = courses.findViewById(R.id.lesson_viewPager);
        cards.setCurrentItem(2);
        assertEquals(2, lessons.getCurrentItem());
        assertEquals("العلوم", titleOf(courses, 2));

        StandIn.login(server, "1000000005");
        Activity none = open(CoursesActivity_.class, CoursesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).myCourses(true).get());
        assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    private static String titleOf(Activity courses, int card) {
        ViewPager cards = courses.findViewById(R.id.viewPager);
        return texts(((com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter) cards.getAdapter()).getCardViewAt(card), R.id.title).get(0);
    }

    @Test
    public void bookCardShowsGuidesToTeachersAndGatesGroup15ForGuests() throws Exception {
        StandIn.login(server, "1000000001");
        Activity courses = open(CoursesActivity_.class, CoursesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).coursesist(levels(server, 111, 112)).get());
        View card = ((com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter) ((ViewPager) courses.findViewById(R.id.viewPager)).getAdapter()).getCardViewAt(0);
        assertEquals("الرياضيات", texts(card, R.id.title).get(0));
        assertEquals(View.VISIBLE, card.findViewById(R.id.guides_list).getVisibility());
        assertTrue(StandIn.waitFor(() -> ((android.widget.ImageView) card.findViewById(R.id.image_view)).getDrawable() != null));
        card.findViewById(R.id.book_list).performClick();
        Intent books = StandIn.next();
        assertEquals(BookFilesListActivity_.class.getName(), screen(books));
        assertEquals(112, ((CoursesLevel) books.getSerializableExtra("coursesLevel")).getId());
        card.findViewById(R.id.guides_list).performClick();
        assertTrue(StandIn.next().getBooleanExtra("IsTeacherGuides", false));

        com.mellevia.IEN.app.MainApplication.sMyPrefs.ISLogin().put(false);
        Activity guest = open(CoursesActivity_.class, CoursesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).coursesist(levels(server, 113)).get());
        View science = ((com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter) ((ViewPager) guest.findViewById(R.id.viewPager)).getAdapter()).getCardViewAt(0);
        assertEquals(View.GONE, science.findViewById(R.id.guides_list).getVisibility());
        science.findViewById(R.id.book_list).performClick();
        assertEquals("يجب تسجيل الدخول لعرض وتحميل كتب المقرر", StandIn.message());
        assertEquals(null, StandIn.next());
    }

    @Test
    public void lessonsOfTheSelectedCourseRefreshAndOpenTheirPages() throws Exception {
        Activity courses = open(CoursesActivity_.class, CoursesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).coursesist(levels(server, 112, 113)).get());
        com.mellevia.IEN.modules.Courses.Lesson.LessonFragment[] pages = new com.mellevia.IEN.modules.Courses.Lesson.LessonFragment[2];
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) courses).getSupportFragmentManager().getFragments())
            if (f instanceof com.mellevia.IEN.modules.Courses.Lesson.LessonFragment)
                pages[((CoursesLevel) f.getArguments().getSerializable("books")).getId() == 112 ? 0 : 1] = (com.mellevia.IEN.modules.Courses.Lesson.LessonFragment) f;
        SuperRecyclerView math = pages[0].getView().findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> math.getAdapter().getItemCount() == 3));
        assertEquals(List.of("الأعداد من 1 إلى 5", "الجمع", "الطرح"), texts(laidOut(math.getRecyclerView()), R.id.lesson_name));
        SuperRecyclerView science = pages[1].getView().findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> science.getEmptyView().getVisibility() == View.VISIBLE));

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
        Activity pages = open(LessonActivitiesActivity_.class, LessonActivitiesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).lesson(first).get());
        RecyclerView list = pages.findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        assertEquals("صفحات الدرس", ((TextView) pages.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(server.url() + "lms/Storage/lessons/1001.html", shadowOf((WebView) pages.findViewById(R.id.webView1)).getLastLoadedUrl());
        laidOut(list);
        assertEquals(List.of("نشيد الأعداد", "ورقة عمل الأعداد", "صورة الأعداد"), texts(list, R.id.name));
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

        Lesson empty = new Lesson();
        empty.setId(1003);
        Activity none = open(LessonActivitiesActivity_.class, LessonActivitiesActivity_.intent(org.robolectric.RuntimeEnvironment.getApplication()).lesson(empty).get());
        assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, none.findViewById(R.id.webView1).getVisibility());
    }
}
