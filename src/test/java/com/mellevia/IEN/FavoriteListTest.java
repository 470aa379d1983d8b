/*
 * Drives the favourites screen against a StubServer: each test starts the server, logs in, builds
 * FavoriteListActivity_ and waits for its list to reach a given count. It then checks titles, the
 * path text and the type icons row by row. Taps are checked through the Intent that opened()
 * collects, by target class and by extras built on server.url(). The second test also checks the
 * error dialog for an item the server no longer serves, and the denial message and empty view
 * after the stored access token is replaced.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes.LessonActivitiesActivity_;
import com.mellevia.IEN.modules.Favorite.FavoriteListActivity_;
import com.mellevia.IEN.modules.VimoPlayer.PdfActivity_;
import com.mellevia.IEN.modules.exams.FullScreenImage;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's favourites: rows by type, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest {

    /**
     * For each attached child, in child order, reads the drawable resource id its imageType view
     * was created from. Only children currently attached are read, so callers pass a list that has
     * already been through StandIn.laidOut.
     */
    private static List<Integer> icons(RecyclerView rows) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            icons.add(shadowOf(((ImageView) rows.getChildAt(i).findViewById(R.id.imageType)).getDrawable()).getCreatedFromResId());
        return icons;
    }

    /**
     * Polls until StandIn.next() yields an Intent and keeps it in a one-element array, because the
     * lambda can only assign through an effectively final reference. The test fails if waitFor
     * returns false.
     */
    private static Intent opened() throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitFor(() -> (next[0] = StandIn.next()) != null));
        return next[0];
    }

    @Test
    public void aStudentsFavouritesShowByTypeAndOpenTheLessonTheActivityAndTheBook() throws Exception {
        StubServer server = StandIn.start();
        StandIn.login(server, "1000000002");
        FavoriteListActivity_ screen = Robolectric.buildActivity(FavoriteListActivity_.class).setup().get();
        // The list must hold exactly three favourites before its rows are laid out and read.
        RecyclerView rows = StandIn.laidOut(HomeTest.list(screen, 3));
        assertEquals(List.of("درس الحروف الهجائية", "نشاط بطاقات الحروف", "كتاب الرياضيات"), StandIn.rowTexts(rows, R.id.title));
        assertEquals("المرحلة الابتدائية / الصف الأول الابتدائي / الرياضيات",
                ((TextView) rows.getChildAt(2).findViewById(R.id.treePath)).getText().toString());
        // Icon order follows row order: lesson, then enrichment, then course.
        assertEquals(List.of(R.drawable.ic_favorites_lesson, R.drawable.ic_favorites_enrichment, R.drawable.ic_favorites_course), icons(rows));

        rows.getChildAt(0).performClick();
        Intent lesson = opened();
        assertEquals(LessonActivitiesActivity_.class.getName(), lesson.getComponent().getClassName());
        // The lesson travels as a serialized Lesson extra; 1101 is the id of the first favourite.
        assertEquals(1101, ((Lesson) lesson.getSerializableExtra("lesson")).getId());

        rows.getChildAt(1).performClick();
        Intent image = opened();
        assertEquals(FullScreenImage.class.getName(), image.getComponent().getClassName());
        // Image and PDF paths are joined onto server.url(), so each item's extra carries its own
        // portal/ or lms/ prefix.
        assertEquals(server.url() + "portal/Storage/favorites/letters.png", image.getStringExtra("Imagepath"));

        rows.getChildAt(2).performClick();
        Intent book = opened();
        assertEquals(PdfActivity_.class.getName(), book.getComponent().getClassName());
        assertEquals("كتاب الرياضيات", book.getStringExtra("title"));
        assertEquals(server.url() + "lms/Storage/favorites/math-book.pdf", book.getStringExtra("pdfUrl"));
    }

    @Test
    public void aGuideOpensItsPdfAndFailuresShowTheErrorMessage() throws Exception {
        StubServer server = StandIn.start();
        StandIn.login(server, "1000000001");
        RecyclerView rows = StandIn.laidOut(HomeTest.list(Robolectric.buildActivity(FavoriteListActivity_.class).setup().get(), 2));
        assertEquals(List.of(R.drawable.ic_favorites_guide, R.drawable.ic_favorites_enrichment), icons(rows));
        rows.getChildAt(0).performClick();
        assertEquals(server.url() + "lms/Storage/favorites/science-guide.pdf", opened().getStringExtra("pdfUrl"));

        rows.getChildAt(1).performClick(); // its activity is gone from the server
        assertEquals("حدث خطأ ما، يرجى المحاولة مرة أخرى", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);

        // Replacing the stored access token makes the next load fail with the server's denial text
        // shown as a message, after which the list falls back to its empty view.
        MainApplication.sMyPrefs.UserAccessToken().put("bearer expired");
        SuperRecyclerView list = Robolectric.buildActivity(FavoriteListActivity_.class).setup().get().findViewById(R.id.recycler);
        assertEquals("Authorization has been denied for this request.", StandIn.message());
        assertTrue(StandIn.waitFor(() -> list.getEmptyView().getVisibility() == View.VISIBLE));
    }
}
