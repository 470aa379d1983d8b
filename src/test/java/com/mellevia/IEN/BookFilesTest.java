/*
 * Robolectric tests cover the course file list (books, or teacher guides by flag) and its paging
 * and refresh. They also cover downloading with progress, cancel and storage permission, the
 * downloaded-books screen for each user, and the PDF viewer. Each test starts its own StubServer
 * and points the booksUrl preference at its file folder before any screen builds download links.
 * Downloaded files land under Ein/ in external storage, named user id, file id, then title. The
 * user id part is 102 for the account signed in as 1000000002 and 0 with nobody signed in. The
 * database record of a download is read through MainApplication's DAO.
 */
package com.mellevia.IEN;

import static com.mellevia.IEN.StandIn.laidOut;
import static com.mellevia.IEN.StandIn.levels;
import static com.mellevia.IEN.StandIn.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.file.Files.readAllBytes;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.modules.Courses.BookFiles.BookFilesListActivity;
import com.mellevia.IEN.modules.Courses.BookFiles.BookFilesListActivity_;
import com.mellevia.IEN.modules.Courses.DownloadBooks.DownloadBooksListActivity_;
import com.mellevia.IEN.modules.VimoPlayer.PDFViewActivity_;
import com.mellevia.stub.StubServer;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Book and guide files, downloads, downloaded books, PDF screens. */
@RunWith(RobolectricTestRunner.class)
public class BookFilesTest {
    /**
     * A fresh stub per test, so data added or removed by one test never reaches another.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        MainApplication.sMyPrefs.booksUrl().put(server.url() + "files/books/");
        // Both storage permissions are granted up front so downloads proceed unless a test denies
        // one.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the list for the first level of the given course tree id. guides selects teacher
     * guides instead of books. It waits for the first page, so callers always get a filled
     * adapter.
     */
    private BookFilesListActivity files(int course, boolean guides) throws Exception {
        BookFilesListActivity screen = Robolectric.buildActivity(BookFilesListActivity_.class,
                BookFilesListActivity_.intent(app).coursesLevel(levels(server, course).get(0)).IsTeacherGuides(guides).get()).setup().get();
        assertTrue(StandIn.waitFor(() -> screen.recycler.getAdapter().getItemCount() > 0));
        return screen;
    }

    private static RecyclerView rows(Activity screen) {
        // Unwraps the plain RecyclerView from the SuperRecyclerView and lays it out so its rows
        // exist as child views.
        return laidOut(((SuperRecyclerView) screen.findViewById(R.id.recycler)).getRecyclerView());
    }

    private static byte[] served(String name) throws Exception {
        // Reads a file from the stub's data folder, relative to the working directory, to compare
        // against what was saved on the device.
        return readAllBytes(Paths.get("stubs/server/data/files/books", name));
    }

    @Test
    public void filesComeInPagesOf30WithoutDuplicatesAndGuidesByFlag() throws Exception {
        BookFilesListActivity books = files(112, false);
        assertEquals("تحميل كتاب الرياضيات", StandIn.text(books, R.id.toolbar_title));
        assertEquals(30, books.recycler.getAdapter().getItemCount());
        // A newer book shifts the second page by one: its first item is already shown.
        server.data("books").getAsJsonArray().add(JsonParser.parseString("{\"id\": 5999, \"treeId\": 112, \"kind\": \"book\", \"title\": \"الرياضيات - ملحق\", \"path\": \"math.pdf\"}"));
        // The record added above goes to the front of the server's list, so the second page starts
        // with the book that ended the first page. The adapter drops that repeat, which is why the
        // count settles at 35 with all titles distinct.
        books.onMoreAsked(30, 1, 29);
        assertTrue(StandIn.waitFor(() -> books.recycler.getAdapter().getItemCount() == 35));
        HashSet<String> titles = new HashSet<>(texts(rows(books), R.id.course_title));
        assertEquals(books.recycler.getRecyclerView().getChildCount(), titles.size());
        // The new record belongs before the first page, so it is not shown until a refresh.
        assertFalse(titles.contains("الرياضيات - ملحق"));
        books.onMoreAsked(35, 1, 34);
        // This condition never holds, and its result is ignored. It only gives a second page
        // request time to answer, and the count shows nothing more was added.
        StandIn.waitFor(() -> false);
        assertEquals(35, books.recycler.getAdapter().getItemCount());
        books.onRefresh();
        // Refresh replaces the list with a fresh first page of 30, now headed by the new record.
        assertTrue(StandIn.waitFor(() -> books.recycler.getAdapter().getItemCount() == 30));
        assertEquals("الرياضيات - ملحق", texts(rows(books), R.id.course_title).get(0));

        // The same course with the guide flag gives a different title and only the guide file.
        BookFilesListActivity guides = files(112, true);
        assertEquals("تحميل أدلة الرياضيات", StandIn.text(guides, R.id.toolbar_title));
        assertEquals(List.of("دليل المعلم - الرياضيات"), texts(rows(guides), R.id.course_title));
    }

    @Test
    public void downloadShowsProgressCancelsOnConfirmationThenCompletesAndOpens() throws Exception {
        StandIn.login(server, "1000000002");
        BookFilesListActivity books = files(111, false);
        RecyclerView rows = rows(books);
        assertEquals(List.of("لغتي - كتاب النشاط", "لغتي - الجزء الثاني", "لغتي - الجزء الأول"), texts(rows, R.id.course_title));
        // The first row's file has no download link, so the click only shows a message.
        rows.getChildAt(0).findViewById(R.id.download).performClick();
        assertEquals("لا يوجد رابط للتحميل ", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);

        View row = rows.getChildAt(2);
        // With write access denied, a click requests permission with code 2563 and stores no
        // record. After the grant, the record is written as soon as the download starts.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.download).performClick();
        assertEquals(2563, shadowOf(books).getLastRequestedPermission().requestCode);
        assertTrue(((MainApplication) app).getDatabase().Dao().getAllFileByIds(List.of(5101)).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.download).performClick();
        assertEquals("لغتي - الجزء الأول", ((MainApplication) app).getDatabase().Dao().getAllFileByIds(List.of(5101)).get(0).getTitle());
        // The listener's calls one at a time: the first shows the progress.
        for (int i = 0; i < 20 && row.findViewById(R.id.circularProgress).getVisibility() != View.VISIBLE; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, row.findViewById(R.id.circularProgress).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancel_download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.download).getVisibility());
        // Cancelling needs confirmation. After it, the download button returns and no file is left
        // on disk.
        row.findViewById(R.id.cancel_download).performClick();
        assertEquals("هل أنت متأكد من إلغاء التحميل؟", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(StandIn.waitFor(() -> row.findViewById(R.id.download).getVisibility() == View.VISIBLE));
        File book = new File(Environment.getExternalStorageDirectory(), "Ein/102_5101_لغتي - الجزء الأول.pdf");
        assertFalse(book.exists());

        row.findViewById(R.id.download).performClick();
        // The open button appears only once the download completes, and the saved bytes equal the
        // served file.
        assertTrue(StandIn.waitFor(() -> row.findViewById(R.id.open_book).getVisibility() == View.VISIBLE));
        assertArrayEquals(served("arabic-1.pdf"), readAllBytes(book.toPath()));
        // Clicking a downloaded row opens PDFViewActivity_ with the absolute path of the saved
        // file as filePath.
        row.performClick();
        Intent open = StandIn.next();
        assertEquals(PDFViewActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), open.getStringExtra("filePath"));
        // The row, rebound to a file that has no download, shows that file's download button.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(row), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.open_book).getVisibility());

        // The book by pdfPath alone.
        View second = rows.getChildAt(1);
        // This file has only a pdfPath, and it still downloads and saves under the same naming
        // rule.
        second.findViewById(R.id.download).performClick();
        assertTrue(StandIn.waitFor(() -> second.findViewById(R.id.open_book).getVisibility() == View.VISIBLE));
        assertArrayEquals(served("arabic-2.pdf"), readAllBytes(new File(book.getParent(), "102_5102_لغتي - الجزء الثاني.pdf").toPath()));
    }

    /** Downloads the file of that title from the course's list, as the user signed in now. */
    private void download(int course, String title) throws Exception {
        // Finds the row whose title matches, clicks download and waits until the open button
        // shows. The file is saved under whichever user is signed in at that moment.
        BookFilesListActivity books = files(course, false);
        View row = rows(books).getChildAt(texts(rows(books), R.id.course_title).indexOf(title));
        row.findViewById(R.id.download).performClick();
        assertTrue(StandIn.waitFor(() -> row.findViewById(R.id.open_book).getVisibility() == View.VISIBLE));
    }

    @Test
    public void downloadedBooksAreThoseOfTheUserOrAGuestAndCanBeDeleted() throws Exception {
        // Three downloads are made under three states: nobody signed in, user 1000000002, then
        // user 1000000006.
        download(111, "لغتي - الجزء الأول");
        StandIn.login(server, "1000000002");
        download(111, "لغتي - الجزء الثاني");
        StandIn.login(server, "1000000006");
        download(113, "العلوم");

        Activity reem = Robolectric.buildActivity(DownloadBooksListActivity_.class).setup().get();
        assertEquals("المقررات المحملة", StandIn.text(reem, R.id.toolbar_title));
        // The third user's list holds the guest's download and their own, but not the other user's
        // download.
        assertEquals(new HashSet<>(List.of("لغتي - الجزء الأول", "العلوم")), new HashSet<>(texts(rows(reem), R.id.course_title)));

        StandIn.login(server, "1000000002");
        Activity khaled = Robolectric.buildActivity(DownloadBooksListActivity_.class).setup().get();
        RecyclerView rows = rows(khaled);
        List<String> titles = texts(rows, R.id.course_title);
        assertEquals(new HashSet<>(List.of("لغتي - الجزء الأول", "لغتي - الجزء الثاني")), new HashSet<>(titles));
        View mine = rows.getChildAt(titles.indexOf("لغتي - الجزء الثاني"));
        // The delete button is waited for because its visibility is set only after the row binds.
        assertTrue(StandIn.waitFor(() -> mine.findViewById(R.id.delete_book).getVisibility() == View.VISIBLE));
        mine.findViewById(R.id.delete_book).performClick();
        assertEquals("هل أنت متأكد من حذف الكتاب؟", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        // After confirmation the row leaves the list and the file leaves the disk.
        assertTrue(StandIn.waitFor(() -> texts(rows(khaled), R.id.course_title).equals(List.of("لغتي - الجزء الأول"))));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Ein/102_5102_لغتي - الجزء الثاني.pdf").exists());
    }

    /**
     * Waits until the loading spinner hides, then returns the viewer's no-data message.
     */
    static String shown(Activity pdf) throws Exception {
        assertTrue(StandIn.waitFor(() -> pdf.findViewById(R.id.progress).getVisibility() != View.VISIBLE));
        return StandIn.text(pdf, R.id.no_data);
    }

    @Test
    public void pdfViewShowsTheDownloadedFileUpToTheRendererOrSaysItIsGone() throws Exception {
        // Under Robolectric the platform's PdfRenderer cannot draw, so a readable file ends in "cannot show".
        download(111, "لغتي - الجزء الأول");
        // The download above ran with nobody signed in, hence the 0 user prefix.
        File book = new File(Environment.getExternalStorageDirectory(), "Ein/0_5101_لغتي - الجزء الأول.pdf");
        Activity local = Robolectric.buildActivity(PDFViewActivity_.class,
                PDFViewActivity_.intent(app).filePath(book.getPath()).title("لغتي - الجزء الأول").get()).setup().get();
        assertEquals("لغتي - الجزء الأول", StandIn.text(local, R.id.toolbar_title));
        assertEquals("تعذر عرض الملف", shown(local));
        // Once the file is deleted, the viewer reports that it is missing instead of trying to
        // render it.
        book.delete();
        assertEquals("الملف غير موجود، يرجى تحميله مرة أخرى", shown(Robolectric.buildActivity(PDFViewActivity_.class,
                PDFViewActivity_.intent(app).filePath(book.getPath()).title("x").get()).setup().get()));
    }
}
