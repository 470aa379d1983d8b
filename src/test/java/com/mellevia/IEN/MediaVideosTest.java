/*
 * Checks the video list screen for home categories against a StubServer whose media data a test
 * can change in place. item and titles read that same data to find one entry, or the titles
 * expected for a category and stage in server order. open builds the screen from an intent made by
 * category, and grid waits for a given row count through ReviewsTest.rows. The tests cover paging
 * after the server's list shifts, refresh, which row is selected and played, the Vimeo and YouTube
 * players, full screen and back, and the stage picker.
 */
package com.mellevia.IEN;

import static com.mellevia.IEN.ReviewsTest.loaded;
import static com.mellevia.IEN.ReviewsTest.rows;
import static com.mellevia.IEN.StandIn.rowTexts;
import static com.mellevia.IEN.ReviewsTest.youTubeReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.model.HomeData.HomeDataType;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.MyRightsSelectStageActivity_;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity_;
import com.mellevia.stub.StubServer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home category's videos: paging, the Vimeo and YouTube players, my rights by stage. */
@RunWith(RobolectricTestRunner.class)
public class MediaVideosTest {
    /**
     * A new server for each test, stopped in stop.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // Jzvd keeps this flag statically; set true, the player treats its Wi-Fi tip dialog as
        // already shown.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject item(int id) {
        // A linear search over the live JSON array, so edits to the returned object change what
        // the server serves; it gives null when no entry has the id.
        for (JsonElement e : server.data("media").getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        return null;
    }

    /**
     * Titles are kept in the server's order, because the grid is compared against this list
     * element by element.
     */
    private List<String> titles(int category, int stage) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : server.data("media").getAsJsonArray())
            if (e.getAsJsonObject().get("categoryId").getAsInt() == category && e.getAsJsonObject().get("stageId").getAsInt() == stage)
                titles.add(e.getAsJsonObject().get("title").getAsString());
        return titles;
    }

    private static SubjectReviewsVideosListActivity open(Intent intent) {
        return Robolectric.buildActivity(SubjectReviewsVideosListActivity_.class, intent).setup().get();
    }

    private static SubjectReviewsVideosListActivity_.IntentBuilder_ category(HomeDataType type) {
        // Every list here opens as a home category, and the type chooses which category.
        return SubjectReviewsVideosListActivity_.intent(RuntimeEnvironment.getApplication()).IShomeData(true).homeDataType(type);
    }

    private static RecyclerView grid(Activity screen, int count) throws InterruptedException {
        return rows(screen.getWindow().getDecorView(), count);
    }

    private static boolean selected(RecyclerView grid, int row) {
        // The image background's selected state marks the row of the video being played.
        return grid.getChildAt(row).findViewById(R.id.image_bg).isSelected();
    }

    /** The address the Vimeo player was given, once it has one. */
    private static String vimeoPlays(Activity screen) throws InterruptedException {
        JzvdStd player = screen.findViewById(R.id.vemio_player);
        // The data source is set only after the list loads, so the test waits for it; assertTrue
        // fails the test if it never arrives.
        assertTrue(StandIn.waitFor(() -> player.jzDataSource != null));
        return player.jzDataSource.getCurrentUrl().toString();
    }

    @Test
    public void pagesOf30WithoutDuplicatesKeepThePlayingVideoAndRefreshRestarts() throws Exception {
        SubjectReviewsVideosListActivity screen = open(category(HomeDataType.MY_RIGHTS).get());
        RecyclerView grid = grid(screen, 30);
        assertEquals("حقي 1", rowTexts(grid, R.id.title).get(0));
        assertTrue(selected(grid, 0));
        // A new item comes first on the server: the next page repeats the last one shown.
        JsonObject added = item(3001).deepCopy();
        added.addProperty("id", 3100);
        added.addProperty("title", "حقي جديد");
        // With the new entry first, each later entry moves down one place, so the second page of
        // 30 begins with the title already shown last on the first page.
        server.data("media").getAsJsonArray().asList().add(0, added);

        screen.onMoreAsked(30, 0, 29);
        grid = grid(screen, 35);
        List<String> titles = rowTexts(grid, R.id.title);
        // 35 distinct titles among 35 rows means the repeated title was dropped rather than added
        // twice.
        assertEquals(35, new HashSet<>(titles).size());
        assertEquals("حقي 35", titles.get(34));
        // The selection stays on the first row, the video already playing, and the appended rows
        // come unselected.
        assertTrue(selected(grid, 0));
        assertFalse(selected(grid, 30));

        // The third page is empty: nothing is added (the stand-in answers within a second).
        screen.onMoreAsked(35, 0, 34);
        HomeTest.idle();
        assertEquals(35, screen.recycler.getAdapter().getItemCount());

        // Refresh reloads from the start, so the inserted entry now leads the list.
        screen.onRefresh();
        grid = grid(screen, 30);
        assertEquals(List.of("حقي جديد", "حقي 1"), rowTexts(grid, R.id.title).subList(0, 2));
    }

    @Test
    public void vimeoItemsPlayTheirFirstFileAndAMissingVideoShowsAMessage() throws Exception {
        // The handed entry is parsed from the same JSON with Jackson into the app's HomeData
        // model.
        HomeData handed = new ObjectMapper().readValue(item(3005).toString(), HomeData.class);
        SubjectReviewsVideosListActivity screen = open(category(HomeDataType.MY_RIGHTS).homeDataSelect(handed).get());
        assertEquals("حقوقي", ((android.widget.TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView grid = grid(screen, titles(3, 3).size());
        assertEquals(titles(3, 3), rowTexts(grid, R.id.title));
        // The handed entry, which is the second row of its stage, is selected rather than the
        // first row.
        assertTrue(selected(grid, 1));
        assertFalse(selected(grid, 0));
        // The Vimeo entry plays its first file, an address under the stub server's url.
        assertEquals(server.url() + "files/media/video.mp4", vimeoPlays(screen));
        JzvdStd player = screen.findViewById(R.id.vemio_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertNotEquals(View.VISIBLE, player.backButton.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        // Back finishes the screen at once when the player is not in full screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Without videoId, entry 2002 has no video, and tapping its row shows the not-available
        // message.
        item(2002).remove("videoId");
        screen = open(category(HomeDataType.MUSLIM_INVENTIONS).get());
        grid = grid(screen, 6);
        // Waits for the first video to start so that the message that follows comes from the tap.
        vimeoPlays(screen);
        grid.getChildAt(1).performClick();
        assertEquals("الملف غير متوفر", StandIn.message());
    }

    @Test
    public void youTubeCategoryPlaysTheFirstGoesFullScreenAndBackLeavesItFirst() throws Exception {
        SubjectReviewsVideosListActivity screen = open(category(HomeDataType.EXPERIMENTS).get());
        grid(screen, 6);
        // The YouTube player is told to load the first entry's linkOrPath from second 0.0.
        assertEquals("javascript:loadVideo('" + item(4001).get("linkOrPath").getAsString() + "', 0.0)", loaded(youTubeReady(screen)));

        ((YouTubePlayerView) screen.findViewById(R.id.youtube_player_view)).enterFullScreen();
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar_layout).getVisibility());
        assertEquals(View.GONE, screen.recycler.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // The first back only leaves full screen, bringing back portrait and the views; the screen
        // finishes on the toolbar back.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.recycler.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.toolbar_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachStageButtonOpensTheMyRightsVideosOfItsStage() throws Exception {
        Activity stages = Robolectric.buildActivity(MyRightsSelectStageActivity_.class).setup().get();
        assertEquals("حقوقي", ((android.widget.TextView) stages.findViewById(R.id.toolbar_title)).getText().toString());
        // The buttons in order give stageId 3, 2 and 1, so the first button opens the highest
        // stage.
        int[] buttons = {R.id.stage1, R.id.stage2, R.id.stage3};
        for (int i = 0; i < 3; i++) {
            stages.findViewById(buttons[i]).performClick();
            Intent next = StandIn.next();
            assertEquals(3 - i, next.getIntExtra("stageId", 0));
            List<String> expected = titles(3, 3 - i);
            // Each started intent is opened as its own screen, which must list that stage's titles
            // of category 3.
            assertEquals(expected, rowTexts(grid(open(next), expected.size()), R.id.title));
        }
    }
}
