/*
 * Exercises the courses screens under Robolectric, each test with its own server from
 * StandIn.start(). The hub's texts change with the logged-in account, and its four tiles start
 * their screens. The level list drills from stages to grades to a course-card screen, each step
 * opened from the intent the previous click started. The card pager follows the account's courses
 * and moves the lesson pager with it, and a book card shows guides and opens books only while
 * logged in. Started screens are read back one at a time through StandIn.next().
 */
package com.mellevia.IEN;

import static com.mellevia.IEN.StandIn.laidOut;
import static com.mellevia.IEN.StandIn.levels;
import static com.mellevia.IEN.StandIn.text;
import static com.mellevia.IEN.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter;
import com.mellevia.IEN.modules.Courses.BookFiles.BookFilesListActivity_;
import com.mellevia.IEN.modules.Courses.CoursesActivity_;
import com.mellevia.IEN.modules.Courses.DownloadBooks.DownloadBooksListActivity_;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity_;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.Favorite.FavoriteListActivity_;
import com.mellevia.stub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The courses hub, course levels, course cards, book card. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * Started in start() before each test and stopped in stop() after it.
     */
    private StubServer server;
    /**
     * Context handed to the generated intent builders.
     */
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
     * setup() runs the activity through create, start and resume, so its views, and any loading
     * begun there, are in place when it returns.
     */
    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The ViewPager's adapter is cast to CardAdapter, so this only works on the course-card screen
     * once its adapter is set; card is a page index.
     */
    private static View card(Activity courses, int card) {
        return ((CardAdapter) ((ViewPager) courses.findViewById(R.id.viewPager)).getAdapter()).getCardViewAt(card);
    }

    @Test
    public void hubTextsByRoleAndItsFourTiles() {
        StandIn.login(server, "1000000001");
        Activity hub = open(MyCoursesActivity_.class, null);
        assertEquals("المقررات الدراسية والأدلة", text(hub, R.id.toolbar_title));
        assertEquals("مقرراتي والأدلة", text(hub, R.id.my_courses_txt));
        assertEquals("المقررات والأدلة المحملة", text(hub, R.id.downloads_courses_title));
        // getBooleanExtra defaults to true here, so the check passes only when showTab is sent and
        // false; the myCourses check below uses the opposite default for the same reason.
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

        // A new hub is opened after switching account, and it shows the shorter texts for this
        // account.
        StandIn.login(server, "1000000002");
        hub = open(MyCoursesActivity_.class, null);
        assertEquals("المقررات الدراسية", text(hub, R.id.toolbar_title));
        assertEquals("مقرراتي", text(hub, R.id.my_courses_txt));
        assertEquals("المقررات المحملة", text(hub, R.id.downloads_courses_title));
    }

    @Test
    public void levelsDrillDownToTheCourseCardsWithTheTabBarByShowTab() throws Exception {
        // No login here; showTab(true) is what makes homeTabView visible, and the four stages
        // arrive asynchronously, hence the wait.
        Activity root = open(CoursesLevelListActivity_.class, CoursesLevelListActivity_.intent(app).showTab(true).get());
        SuperRecyclerView list = root.findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, root.findViewById(R.id.homeTabView).getVisibility());
        RecyclerView rows = laidOut(list.getRecyclerView());
        assertEquals(List.of("رياض الأطفال", "المرحلة الابتدائية", "المرحلة المتوسطة", "المرحلة الثانوية"), texts(rows, R.id.title));

        rows.getChildAt(1).performClick();
        // A one-slot array lets the lambda store the intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] grades = new Intent[1];
        assertTrue(StandIn.waitFor(() -> (grades[0] = StandIn.next()) != null));
        assertEquals(CoursesLevelListActivity_.class.getName(), screen(grades[0]));
        // The grade list is opened from the intent the click started, so its title comes from the
        // clicked stage and, with no showTab sent, the tab bar is hidden.
        Activity stage = open(CoursesLevelListActivity_.class, grades[0]);
        assertEquals("المرحلة الابتدائية", text(stage, R.id.toolbar_title));
        assertEquals(View.GONE, stage.findViewById(R.id.homeTabView).getVisibility());
        RecyclerView gradeRows = laidOut(((SuperRecyclerView) stage.findViewById(R.id.recycler)).getRecyclerView());
        assertEquals(List.of("الصف الأول الابتدائي", "الصف الثاني الابتدائي"), texts(gradeRows, R.id.title));

        gradeRows.getChildAt(0).performClick();
        Intent[] cards = new Intent[1];
        assertTrue(StandIn.waitFor(() -> (cards[0] = StandIn.next()) != null));
        assertEquals(CoursesActivity_.class.getName(), screen(cards[0]));
        // The first grade's course-card intent carries its three courses under the key coursesist
        // and the grade itself, with id 11.
        assertEquals(3, ((List<?>) cards[0].getSerializableExtra("coursesist")).size());
        assertEquals(11, ((CoursesLevel) cards[0].getSerializableExtra("coursesLevel")).getId());
    }

    @Test
    public void myCoursesAsCardsSortedWithTheLessonPagerFollowingOrTheEmptyView() throws Exception {
        StandIn.login(server, "1000000001");
        Activity courses = open(CoursesActivity_.class, CoursesActivity_.intent(app).myCourses(true).get());
        ViewPager cards = courses.findViewById(R.id.viewPager);
        assertTrue(StandIn.waitFor(() -> cards.getAdapter() != null));
        assertEquals("مقرراتي و الأدلة", text(courses, R.id.toolbar_title));
        assertEquals(4, cards.getAdapter().getCount());
        assertEquals("الرياضيات", texts(card(courses, 0), R.id.title).get(0));
        ViewPager lessons = courses.findViewById(R.id.lesson_viewPager);
        // Paging the card pager to index 2 must move the lesson pager to the same index.
        cards.setCurrentItem(2);
        assertEquals(2, lessons.getCurrentItem());
        assertEquals("العلوم", texts(card(courses, 2), R.id.title).get(0));

        // Account 1000000005 has no courses, so the same screen ends on its empty view.
        StandIn.login(server, "1000000005");
        Activity none = open(CoursesActivity_.class, CoursesActivity_.intent(app).myCourses(true).get());
        assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void bookCardShowsGuidesToTeachersAndGatesGroup15ForGuests() throws Exception {
        StandIn.login(server, "1000000001");
        // Levels 111 and 112 are passed in that order, yet the first card is the one whose book
        // list opens level 112.
        Activity courses = open(CoursesActivity_.class, CoursesActivity_.intent(app).coursesist(levels(server, 111, 112)).get());
        View card = card(courses, 0);
        assertEquals("الرياضيات", texts(card, R.id.title).get(0));
        assertEquals(View.VISIBLE, card.findViewById(R.id.guides_list).getVisibility());
        // The cover image loads asynchronously.
        assertTrue(StandIn.waitFor(() -> ((ImageView) card.findViewById(R.id.image_view)).getDrawable() != null));
        card.findViewById(R.id.book_list).performClick();
        Intent books = StandIn.next();
        assertEquals(BookFilesListActivity_.class.getName(), screen(books));
        assertEquals(112, ((CoursesLevel) books.getSerializableExtra("coursesLevel")).getId());
        card.findViewById(R.id.guides_list).performClick();
        assertTrue(StandIn.next().getBooleanExtra("IsTeacherGuides", false));

        // Clearing ISLogin in the app preferences makes the next screen act as a guest: guides are
        // hidden, the book list only shows the login message, and StandIn.next() returns null
        // because nothing started.
        MainApplication.sMyPrefs.ISLogin().put(false);
        Activity guest = open(CoursesActivity_.class, CoursesActivity_.intent(app).coursesist(levels(server, 113)).get());
        View science = card(guest, 0);
        assertEquals(View.GONE, science.findViewById(R.id.guides_list).getVisibility());
        science.findViewById(R.id.book_list).performClick();
        assertEquals("يجب تسجيل الدخول لعرض وتحميل كتب المقرر", StandIn.message());
        assertEquals(null, StandIn.next());
    }
}
