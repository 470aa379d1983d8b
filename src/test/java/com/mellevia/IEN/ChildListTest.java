/*
 * Opens the child list screen under Robolectric against the server from StandIn.start() and checks
 * what each logged-in account sees. Account 1000000003 sees two names. It gains a third once a
 * copied entry is added to the server's users data and onRefresh runs, and its second row's exam
 * button starts the child exam list carrying that child. Account 1000000001 gets an empty adapter
 * with the empty view shown.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.model.Children;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.exams.ChildExam.ChildExamListActivity_;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A parent's children from the stand-in, refresh, and the button that opens a child's exams. */
@RunWith(RobolectricTestRunner.class)
public class ChildListTest {

    /**
     * Reads the name text of each row the RecyclerView has attached, in view order, so the list
     * must be laid out first; a row without R.id.name ends in a NullPointerException.
     */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }

    @Test
    public void aParentSeesTheSonsRefreshesAndOpensAChildsExams() throws Exception {
        StubServer server = StandIn.start();
        StandIn.login(server, "1000000003");
        ChildListActivity_ screen = Robolectric.buildActivity(ChildListActivity_.class).setup().get();
        assertEquals("أبنائي", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // laidOut makes the rows exist as child views before names reads them.
        RecyclerView rows = StandIn.laidOut(HomeTest.list(screen, 2));
        assertEquals(List.of("خالد العتيبي", "ريم العتيبي"), names(rows));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.path).getVisibility());

        // deepCopy leaves the second user entry untouched; only id and first name change on the
        // copy, so its other fields carry over and the third name shares the second one's family
        // name.
        JsonObject son = server.data("users").getAsJsonArray().get(1).getAsJsonObject().deepCopy();
        son.addProperty("id", "107");
        son.addProperty("arabicFirstName", "سعد");
        server.data("users").getAsJsonArray().add(son);
        screen.onRefresh();
        assertEquals(List.of("خالد العتيبي", "ريم العتيبي", "سعد العتيبي"), names(StandIn.laidOut(HomeTest.list(screen, 3))));

        // The row at index 1 holds the second name and must pass the child with id 106 to the exam
        // list.
        rows.getChildAt(1).findViewById(R.id.btn_test_child).performClick();
        Intent exams = StandIn.next();
        assertEquals(ChildExamListActivity_.class.getName(), exams.getComponent().getClassName());
        assertEquals("106", ((Children) exams.getSerializableExtra("children")).getId());
    }

    @Test
    public void aTeacherHasNoSonsAndSeesTheEmptyView() throws Exception {
        StubServer server = StandIn.start();
        StandIn.login(server, "1000000001");
        SuperRecyclerView list = Robolectric.buildActivity(ChildListActivity_.class).setup().get().findViewById(R.id.recycler);
        // Loading is asynchronous, so the test polls until the empty view shows before checking
        // that the adapter is empty.
        assertTrue(StandIn.waitFor(() -> list.getEmptyView().getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
