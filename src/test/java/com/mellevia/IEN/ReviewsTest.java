/*
 * Robolectric tests that drive the subjects grid and a subject's review-videos screen against a
 * StubServer, whose data the tests can edit while the app runs. Each test starts its own server in
 * start and stops it in stop. The rows helper idles the main looper until a list's adapter holds
 * the expected count, then lays the list out so its rows exist as child views. youTubeReady plays
 * the part of the YouTube IFrame page by calling the player's JavaScript bridge. loaded then reads
 * the last URL given to the player's WebView, so a test can assert which video the screen asked to
 * play.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mellevia.IEN.model.Subject;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity_;
import com.mellevia.IEN.modules.IenReviews.Subjects.SubjectsListActivity;
import com.mellevia.IEN.modules.IenReviews.Subjects.SubjectsListActivity_;
import com.mellevia.stub.StubServer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ein reviews: the subjects grid and a subject's review videos, grouped by unit. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    /**
     * Replaced in start before each test and stopped in stop after it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        // StandIn.start binds port 0, so the server gets a free port, and points
        // RetrofitHelper.BASE_URL at it; this must happen before any activity is built.
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The list of a screen (or of a unit row), laid out, once it has rows. */
    static RecyclerView rows(View parent, int count) throws InterruptedException {
        // The recycler id is either a plain RecyclerView or a SuperRecyclerView that wraps one;
        // the second branch unwraps it, and any other view type throws ClassCastException.
        RecyclerView list = parent.findViewById(R.id.recycler) instanceof RecyclerView ? parent.findViewById(R.id.recycler)
                : ((com.malinskiy.superrecyclerview.SuperRecyclerView) parent.findViewById(R.id.recycler)).getRecyclerView();
        // Idling lets the window lay the list out again at its own size, so only while waiting.
        BooleanSupplier ready = () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        // A list that already has count items skips the wait; otherwise waitFor idles the main
        // looper for up to ten seconds. The count compared is the adapter's item count, not the
        // number of child views.
        assertTrue(ready.getAsBoolean() || StandIn.waitFor(ready));
        // Measure specs of 0 are UNSPECIFIED, and the 1000 by 20000 box is tall enough that rows
        // of these short lists become child views for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    /** The YouTube renderer (its web view) reports that the IFrame player is ready. */
    static WebView youTubeReady(Activity screen) {
        // The player starts when the device reports its network, as it does at once on a device.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the connectivity receiver and the work it posts, so the player's WebView
        // exists before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = webView(screen.findViewById(R.id.youtube_player_view));
        // Calling the methods of the object registered under this JavaScript interface name stands
        // for the page's own callbacks.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        // The API-ready callback's posted work has to run before sendReady, so the player handles
        // both in the order a page sends them.
        shadowOf(Looper.getMainLooper()).idle();
        bridge.sendReady();
        return web;
    }

    /** The last script the player gave its renderer, once the main looper ran. */
    static String loaded(WebView web) {
        // Loads are posted to the main thread, so the looper is idled first; otherwise the URL
        // would lag one call behind.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the first WebView under view, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        // For a view that is not a ViewGroup, the loop condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (webView(((ViewGroup) view).getChildAt(i)) != null)
                return webView(((ViewGroup) view).getChildAt(i));
        return null;
    }

    @Test
    public void subjectsGridOpensASubjectsVideos() throws Exception {
        // setup runs create, start and resume, which is where the screen requests its subjects.
        Activity screen = Robolectric.buildActivity(SubjectsListActivity_.class).setup().get();
        assertEquals("مراجعات عين", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_reviews_ien_indicator).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tab_courses_indicator).getVisibility());
        // Three rows, one for each subject the server holds.
        RecyclerView grid = rows(screen.getWindow().getDecorView(), 3);
        assertEquals(List.of("الرياضيات", "العلوم", "لغتي"), StandIn.rowTexts(grid, R.id.title));
        assertEquals("المرحلة المتوسطة / الصف الأول", StandIn.rowTexts(grid, R.id.breadCrumb).get(1));

        // The second row belongs to the subject whose id is 2, and that Subject is passed on as
        // the "subject" extra.
        grid.getChildAt(1).performClick();
        Intent next = StandIn.next();
        assertEquals(SubjectReviewsVideosListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((Subject) next.getSerializableExtra("subject")).getSubjectId());
    }

    @Test
    public void refreshReplacesTheSubjectsAndShowsTheEmptyViewWhenNoneAreLeft() throws Exception {
        SubjectsListActivity screen = Robolectric.buildActivity(SubjectsListActivity_.class).setup().get();
        rows(screen.getWindow().getDecorView(), 3);
        // data returns the server's live array, so removing an element changes what the next
        // request is answered with.
        JsonArray subjects = server.data("subjects").getAsJsonArray();
        subjects.remove(0);
        // onRefresh fetches again; the old rows are replaced, not appended to, so two rows remain.
        screen.onRefresh();
        assertEquals(List.of("العلوم", "لغتي"), StandIn.rowTexts(rows(screen.getWindow().getDecorView(), 2), R.id.title));

        while (subjects.size() > 0)
            subjects.remove(0);
        screen.onRefresh();
        // Waits until the adapter holds zero items; only then is the empty view checked.
        rows(screen.getWindow().getDecorView(), 0);
        assertEquals(View.VISIBLE, screen.recycler.getEmptyView().getVisibility());
    }

    /**
     * Reads a subject from the server's JSON with Jackson and opens the videos screen through the
     * generated intent builder, carrying the same extra that a grid tap sends.
     */
    private Activity subjectVideos(int index) throws Exception {
        Subject subject = new ObjectMapper().readValue(server.data("subjects").getAsJsonArray().get(index).toString(), Subject.class);
        Intent intent = SubjectReviewsVideosListActivity_.intent(RuntimeEnvironment.getApplication()).subject(subject).get();
        return Robolectric.buildActivity(SubjectReviewsVideosListActivity_.class, intent).setup().get();
    }

    /**
     * Lays out the inner grid of unit row unit at its own item count and reports whether the
     * background image of cell video is selected.
     */
    private static boolean selected(RecyclerView units, int unit, int video) throws InterruptedException {
        View row = units.getChildAt(unit);
        RecyclerView grid = rows(row, ((RecyclerView) row.findViewById(R.id.recycler)).getAdapter().getItemCount());
        return grid.getChildAt(video).findViewById(R.id.image_bg).isSelected();
    }

    @Test
    public void aSubjectsReviewsAreGroupedByUnitInTheirOrderAndTheFirstPlays() throws Exception {
        Activity screen = subjectVideos(0);
        assertEquals("الرياضيات", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView units = rows(screen.getWindow().getDecorView(), 3);
        assertEquals(List.of("الوحدة الأولى: الأعداد", "الوحدة الثانية: الجمع والطرح", "الوحدة الثالثة: الضرب"), StandIn.rowTexts(units, R.id.title));
        assertEquals(List.of("الأعداد حتى المليون", "مقارنة الأعداد"), StandIn.rowTexts(rows(units.getChildAt(0), 2), R.id.title));
        assertEquals(List.of("جمع الأعداد", "طرح الأعداد"), StandIn.rowTexts(rows(units.getChildAt(1), 2), R.id.title));
        assertEquals(List.of("الضرب في عدد من رقم واحد"), StandIn.rowTexts(rows(units.getChildAt(2), 1), R.id.title));
        // On opening, the first review of the first unit is the selected one.
        assertTrue(selected(units, 0, 0));
        assertFalse(selected(units, 0, 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.videoLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.youtube_player_view).getVisibility());
        // The player was not ready yet: the first review is played once it is.
        assertEquals("javascript:loadVideo('aB3dE5fG7hJ', 0.0)", loaded(youTubeReady(screen)));
    }

    @Test
    public void tappingAnotherReviewMovesTheSelectionAndPlaysItAnEmptyIdShowsAMessage() throws Exception {
        Activity screen = subjectVideos(0);
        RecyclerView units = rows(screen.getWindow().getDecorView(), 3);
        WebView web = youTubeReady(screen);
        // Settles the first video's load so that the next assertion shows the load caused by the
        // tap.
        loaded(web);

        rows(units.getChildAt(1), 2).getChildAt(0).performClick();
        assertEquals("javascript:loadVideo('kL9mN1pQ3rS', 0.0)", loaded(web));
        // The list is fetched and laid out again, because moving the selection can rebind the unit
        // rows.
        units = rows(screen.getWindow().getDecorView(), 3);
        assertTrue(selected(units, 1, 0));
        assertFalse(selected(units, 0, 0));

        // This review has an empty id: a message dialog appears, and the last loaded URL is still
        // the one from the previous tap.
        rows(units.getChildAt(1), 2).getChildAt(1).performClick();
        assertEquals("رابط اليوتيوب غير متوفر حاليا", StandIn.message());
        assertEquals("javascript:loadVideo('kL9mN1pQ3rS', 0.0)", loaded(web));
    }
}
