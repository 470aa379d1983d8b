/*
 * Exercises HomeActivity_ against a StubServer and supplies the list and idle helpers that other
 * tests also call. list waits for a SuperRecyclerView's inner list to reach an item count and then
 * asserts it. idle lets queued work run for a second when there is no visible change to wait on.
 * opened turns a started Intent into its target class name. The tests cover the signed-in
 * dashboard with a header row, the guest view without one, refreshes that succeed or fail, header
 * shortcuts by role, taps on sections and items, and an update check that shows nothing.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity_;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.MyRightsSelectStageActivity_;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.PlanYourLessonActivity_;
import com.mellevia.IEN.modules.exams.ElectronicExamsActivity_;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home: the dashboard, its header shortcuts, sections and items, the in-app update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Waits for the adapter to exist and hold count items, then asserts the count, so a timeout
     * fails with the real number rather than a bare false. The count includes the header row when
     * one is shown.
     */
    static RecyclerView list(Activity screen, int count) throws InterruptedException {
        RecyclerView list = ((SuperRecyclerView) screen.findViewById(R.id.recycler)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** Runs the main looper for a second, for answers that change nothing. */
    static void idle() throws InterruptedException {
        // The condition only turns true after the deadline, so waitFor keeps running queued work
        // for about 1000 ms; its result is ignored because the wait itself is the point.
        long end = System.currentTimeMillis() + 1000;
        StandIn.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Null-tolerant, so a class name can be compared even when no activity was started.
     */
    static String opened(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Section titles in display order. The signed-in dashboard puts its header row before them,
     * which is why it has 6 rows against the guest's 5.
     */
    private static final List<String> SECTIONS = List.of("المراحل الدراسية", "اختراعات المسلمين", "حقوقي", "التجارب", "قيمنا");

    @Test
    public void dashboardShowsHeaderAndSectionsRefreshesAndKeepsItsRulesOnFailure() throws Exception {
        StubServer server = StandIn.start();
        StandIn.login(server, "1000000001");
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        RecyclerView rows = StandIn.laidOut(list(home, 6));
        // Row 0 carries the header shortcuts, so the section rows begin at child 1.
        assertTrue(rows.getChildAt(0).findViewById(R.id.courses_layout) != null);
        assertEquals(SECTIONS, StandIn.rowTexts(rows, R.id.title));
        RecyclerView stages = StandIn.laidOut(rows.getChildAt(1).findViewById(R.id.recycler));
        assertEquals(List.of("رياض الأطفال", "المرحلة الابتدائية", "المرحلة المتوسطة", "المرحلة الثانوية"), StandIn.rowTexts(stages, R.id.title));
        assertEquals(List.of("اختراع 1", "اختراع 2", "اختراع 3", "اختراع 4"), StandIn.rowTexts(StandIn.laidOut(rows.getChildAt(2).findViewById(R.id.recycler)), R.id.title));

        // Removing the first media item shifts the second section up by one, so after the refresh
        // it shows items 2 to 5 instead of 1 to 4.
        server.data("media").getAsJsonArray().remove(0);
        home.onRefresh();
        SuperRecyclerView sections = home.findViewById(R.id.recycler);
        // The progress view hiding marks the end of the refresh, and only then are the rows read
        // again.
        assertTrue(StandIn.waitFor(() -> sections.getProgressView().getVisibility() != View.VISIBLE));
        assertEquals(List.of("اختراع 2", "اختراع 3", "اختراع 4", "اختراع 5"), StandIn.rowTexts(StandIn.laidOut(StandIn.laidOut(rows).getChildAt(2).findViewById(R.id.recycler)), R.id.title));
        assertEquals(SECTIONS.get(1), ((TextView) rows.getChildAt(2).findViewById(R.id.title)).getText().toString());

        // With the server stopped, the refresh fails and the dashboard is left with one row, which
        // list asserts.
        server.stop();
        home.onRefresh();
        list(home, 1);

        // A guest sees no header; a failed refresh keeps the sections, and with nothing loaded the empty view shows.
        server = StandIn.start();
        // Marking the session logged out drops the header row, so the same sections come back as 5
        // rows and the login button shows.
        MainApplication.sMyPrefs.ISLogin().put(false);
        HomeActivity_ guest = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertEquals(SECTIONS, StandIn.rowTexts(StandIn.laidOut(list(guest, 5)), R.id.title));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.loginBtn).getVisibility());
        server.stop();
        guest.onRefresh();
        SuperRecyclerView guestSections = guest.findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> guestSections.getProgressView().getVisibility() != View.VISIBLE));
        assertEquals(SECTIONS, StandIn.rowTexts(StandIn.laidOut(list(guest, 5)), R.id.title));
        // A new guest screen built while the server is still down has nothing loaded to keep, so
        // its empty view becomes visible.
        SuperRecyclerView empty = Robolectric.buildActivity(HomeActivity_.class).setup().get().findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> empty.getEmptyView().getVisibility() == View.VISIBLE));
    }

    @Test
    public void headerShortcutsFollowTheRole() throws Exception {
        StubServer server = StandIn.start();
        StandIn.login(server, "1000000001");
        // Each login is followed by a rebuilt dashboard; the header at child 0 changes its title,
        // its visible shortcuts and their targets with the account.
        View teacher = StandIn.laidOut(list(Robolectric.buildActivity(HomeActivity_.class).setup().get(), 6)).getChildAt(0);
        assertEquals("المقررات الدراسية والأدلة", ((TextView) teacher.findViewById(R.id.courses_layout_title)).getText().toString());
        assertEquals(View.GONE, teacher.findViewById(R.id.sons_layout).getVisibility());
        teacher.findViewById(R.id.courses_layout).performClick();
        assertEquals(MyCoursesActivity_.class.getName(), opened(StandIn.next()));
        teacher.findViewById(R.id.ien_exams_layout).performClick();
        assertEquals(ElectronicExamsActivity_.class.getName(), opened(StandIn.next()));
        teacher.findViewById(R.id.plan_lesson_layout).performClick();
        assertEquals(PlanYourLessonActivity_.class.getName(), opened(StandIn.next()));

        StandIn.login(server, "1000000003");
        View parent = StandIn.laidOut(list(Robolectric.buildActivity(HomeActivity_.class).setup().get(), 6)).getChildAt(0);
        assertEquals("المقررات الدراسية", ((TextView) parent.findViewById(R.id.courses_layout_title)).getText().toString());
        assertEquals(View.GONE, parent.findViewById(R.id.plan_lesson_layout).getVisibility());
        parent.findViewById(R.id.sons_layout).performClick();
        assertEquals(ChildListActivity_.class.getName(), opened(StandIn.next()));
    }

    @Test
    public void seeAllAndItemTapsOpenTheirScreens() throws Exception {
        StandIn.start();
        // No login is made here, so the list has 5 rows with no header and child 0 is the first
        // section.
        RecyclerView rows = StandIn.laidOut(list(Robolectric.buildActivity(HomeActivity_.class).setup().get(), 5));
        rows.getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals(CoursesLevelListActivity_.class.getName(), opened(StandIn.next()));
        rows.getChildAt(2).findViewById(R.id.container).performClick();
        assertEquals(MyRightsSelectStageActivity_.class.getName(), opened(StandIn.next()));
        rows.getChildAt(1).findViewById(R.id.container).performClick();
        Intent reviews = StandIn.next();
        assertEquals(SubjectReviewsVideosListActivity_.class.getName(), opened(reviews));
        assertTrue(reviews.getBooleanExtra("IShomeData", false));
        assertEquals(HomeData.HomeDataType.MUSLIM_INVENTIONS, reviews.getSerializableExtra("homeDataType"));

        RecyclerView stages = StandIn.laidOut(rows.getChildAt(0).findViewById(R.id.recycler));
        stages.getChildAt(1).performClick();
        // The Intent for a stage is not available at once, so it is polled for through a
        // one-element array that the lambda can write.
        Intent[] levels = new Intent[1];
        assertTrue(StandIn.waitFor(() -> (levels[0] = StandIn.next()) != null));
        assertEquals(CoursesLevelListActivity_.class.getName(), opened(levels[0]));
        // The stage is sent as parentLevels with id 1, and its grades as coursesLevels with ids 11
        // and 12.
        assertEquals(1, ((CoursesLevel) levels[0].getSerializableExtra("parentLevels")).getId());
        List<CoursesLevel> grades = (List<CoursesLevel>) levels[0].getSerializableExtra("coursesLevels");
        assertEquals(List.of(11, 12), List.of(grades.get(0).getId(), grades.get(1).getId()));
        stages.getChildAt(0).performClick(); // kindergarten has no levels under it: nothing opens
        // Waits for the latest dialog to close before checking that no Intent followed.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(StandIn.next());

        // Row 3 is the fourth section; its second item should open the reviews list typed
        // EXPERIMENTS, with item 4002 selected.
        StandIn.laidOut(StandIn.laidOut(rows).getChildAt(3).findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent item = StandIn.next();
        assertEquals(SubjectReviewsVideosListActivity_.class.getName(), opened(item));
        assertEquals(HomeData.HomeDataType.EXPERIMENTS, item.getSerializableExtra("homeDataType"));
        assertEquals(4002, ((HomeData) item.getSerializableExtra("homeDataSelect")).getId());
    }

    @Test
    public void theAppStoreHasNoUpdateSoNothingShows() throws Exception {
        StandIn.start();
        // Pausing and resuming passes through onResume a second time; afterwards the test expects
        // neither a started activity nor a snackbar.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().pause().resume().get();
        list(home, 5);
        assertNull(StandIn.next());
        assertNull(home.findViewById(com.google.android.material.R.id.snackbar_text));
    }
}
