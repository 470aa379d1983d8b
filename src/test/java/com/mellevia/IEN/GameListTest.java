package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.modules.Home.HomeGame.GameListActivity_;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The games grid: pages of 30 from the stand-in, load more, no duplicates, refresh, a tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    @Test
    public void gamesArePagedThirtyAtATimeWithoutDuplicatesAndOpenOnTap() throws Exception {
        StubServer server = StandIn.start();
        GameListActivity_ games = Robolectric.buildActivity(GameListActivity_.class).setup().get();
        assertEquals("الألعاب", ((TextView) games.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView grid = HomeTest.list(games, 30);

        // A game put before the others moves "لعبة 30" onto the second page too: it shows once.
        // Laying the grid out shows its last item, which asks for the next page.
        JsonArray media = server.data("media").getAsJsonArray();
        List<JsonElement> items = new ArrayList<>();
        media.forEach(items::add);
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getAsJsonObject().get("categoryId").getAsInt() == 6) {
                JsonObject added = items.get(i).getAsJsonObject().deepCopy();
                added.addProperty("id", 6100);
                added.addProperty("title", "لعبة جديدة");
                items.add(i, added);
                break;
            }
        while (media.size() > 0)
            media.remove(0);
        items.forEach(media::add);
        // A second page that fails is asked again when the user comes back to the grid's end.
        RetrofitHelper.BASE_URL = "http://127.0.0.1:1/";
        StandIn.laidOut(grid);
        HomeTest.idle();
        RetrofitHelper.BASE_URL = server.url();
        grid.layout(0, 0, 1000, 100);
        StandIn.laidOut(grid);
        HomeTest.list(games, 35);
        StandIn.laidOut(grid); // the third page is empty
        HomeTest.idle();
        HashSet<Integer> ids = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            ids.add(((HomeData) ((DataAdapter) grid.getAdapter()).getItem(i)).getId());
        assertEquals(35, grid.getAdapter().getItemCount());
        assertEquals(35, ids.size());
        assertFalse(ids.contains(6100));

        games.onRefresh();
        assertTrue(StandIn.waitFor(() -> grid.getAdapter().getItemCount() == 30));
        assertEquals("لعبة جديدة", StandIn.rowTexts(StandIn.laidOut(grid), R.id.title).get(0));
        grid.getChildAt(1).performClick();
        Intent game = StandIn.next();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals(server.url() + "portal/files/games/game.html", game.getDataString());
    }
}
