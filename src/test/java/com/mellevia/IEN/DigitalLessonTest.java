/*
 * Exercises the digital lesson screens under Robolectric, each test with its own server. The QR
 * screen asks for the camera and, given a decoded result, starts the lesson view with the code cut
 * from the scanned text. The lesson view loads the lesson page into its WebView and starts the
 * quiz and enrichment screens with the lesson's ids. For a code that matches no lesson, it shows a
 * message and closes instead. The enrichment list shows three activities when asked to drop the
 * lesson book and four otherwise.
 */
package com.mellevia.IEN;

import static com.mellevia.IEN.StandIn.laidOut;
import static com.mellevia.IEN.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.modules.DigitalLesson.DigitalLessonQRActivity;
import com.mellevia.IEN.modules.DigitalLesson.DigitalLessonQRActivity_;
import com.mellevia.IEN.modules.DigitalLesson.DigitalLessonViewActivity_;
import com.mellevia.IEN.modules.DigitalLesson.LessonActivityes.LessonActivitiesListActivity_;
import com.mellevia.IEN.modules.exams.FullScreenImage;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.stub.StubServer;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The digital lesson by QR, its view, its enrichment activities. */
@RunWith(RobolectricTestRunner.class)
public class DigitalLessonTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Hands a decoded QR result straight to handleResult, with no camera, then checks that the
     * lesson view was started and returns the code it carries.
     */
    private static String scanned(DigitalLessonQRActivity scanner, String text) {
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        Intent view = StandIn.next();
        assertEquals(DigitalLessonViewActivity_.class.getName(), view.getComponent().getClassName());
        return view.getStringExtra("lessonCode");
    }

    @Test
    public void scanningAsksForTheCameraAndCutsTheCodeOutOfTheText() throws Exception {
        // No camera permission is granted yet, so setup requests it with code 2563; the test
        // answers that request as denied, which shows the camera message and adds nothing to
        // content_frame.
        DigitalLessonQRActivity denied = Robolectric.buildActivity(DigitalLessonQRActivity_.class).setup().get();
        assertEquals(2563, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(2563, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("لم يتم اعطاء صلاحية الوصول للكاميرا لقراءة QR code", StandIn.message());
        assertEquals(0, ((ViewGroup) denied.findViewById(R.id.content_frame)).getChildCount());

        // Granting the permission before building a new screen lets setup place a ZXingScannerView
        // in content_frame.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DigitalLessonQRActivity scanner = Robolectric.buildActivity(DigitalLessonQRActivity_.class).setup().get();
        assertTrue(((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0) instanceof ZXingScannerView);
        // Expected codes: the part after L= in a link, the part after c: in a short text, and an
        // empty string when the text has neither.
        assertEquals("DL1001", scanned(scanner, "https://ien.school.example/dl/L=DL1001"));
        assertEquals("DL1101", scanned(scanner, "c:DL1101"));
        assertEquals("", scanned(scanner, "x"));
    }

    @Test
    public void digitalLessonShowsItsBookAndOpensTheQuizAndTheEnrichment() throws Exception {
        Activity lesson = Robolectric.buildActivity(DigitalLessonViewActivity_.class,
                DigitalLessonViewActivity_.intent(app).lessonCode("DL1001").get()).setup().get();
        WebView book = lesson.findViewById(R.id.webView1);
        // The page is loaded asynchronously; its address is the server URL plus the lesson's
        // storage path.
        assertTrue(StandIn.waitFor(() -> shadowOf(book).getLastLoadedUrl() != null));
        assertEquals(server.url() + "lms/Storage/lessons/1001.html", shadowOf(book).getLastLoadedUrl());
        lesson.findViewById(R.id.selfEvaluationBtn).performClick();
        Intent quiz = StandIn.next();
        assertEquals(QuestionsAnswerActivityV2_.class.getName(), quiz.getComponent().getClassName());
        // The quiz gets the lesson id as a string, while the enrichment list below gets it as an
        // int, with removeLessonBook set.
        assertEquals("1001", quiz.getStringExtra("LessonId"));
        assertEquals("كتاب الدرس", quiz.getStringExtra("lessonTitle"));
        lesson.findViewById(R.id.enrichmentBtn).performClick();
        Intent enrichment = StandIn.next();
        assertEquals(LessonActivitiesListActivity_.class.getName(), enrichment.getComponent().getClassName());
        assertEquals(1001, enrichment.getIntExtra("lessonId", 0));
        assertTrue(enrichment.getBooleanExtra("removeLessonBook", false));

        // A lesson book without an address leaves the book empty; the quiz still opens.
        server.data("activities").getAsJsonArray().get(0).getAsJsonObject().remove("url");
        // The server data is changed before this screen opens, so it loads the lesson book entry
        // without its url field.
        Activity bare = Robolectric.buildActivity(DigitalLessonViewActivity_.class,
                DigitalLessonViewActivity_.intent(app).lessonCode("DL1001").get()).setup().get();
        Intent[] again = new Intent[1];
        // The click is repeated inside the poll because it starts nothing until the lesson data
        // has loaded; the poll stops once an intent with the same lessonTitle as before appears.
        assertTrue(StandIn.waitFor(() -> {
            bare.findViewById(R.id.selfEvaluationBtn).performClick();
            again[0] = StandIn.next();
            return again[0] != null && "كتاب الدرس".equals(again[0].getStringExtra("lessonTitle"));
        }));
        assertNull(shadowOf((WebView) bare.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void aCodeThatIsNoDigitalLessonIsSaidAndTheScreenCloses() throws Exception {
        Activity lesson = Robolectric.buildActivity(DigitalLessonViewActivity_.class,
                DigitalLessonViewActivity_.intent(app).lessonCode("ample.com").get()).setup().get();
        // The message is shown during setup, and both buttons then start nothing while the screen
        // stays open.
        assertEquals("الصورة التي تم مسحها لا تمثل دررس رقمي ", StandIn.message());
        lesson.findViewById(R.id.selfEvaluationBtn).performClick();
        lesson.findViewById(R.id.enrichmentBtn).performClick();
        assertNull(StandIn.next());
        assertFalse(lesson.isFinishing());
        // Only pressing the SweetAlert dialog's confirm button closes the screen, and that happens
        // asynchronously.
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(StandIn.waitFor(lesson::isFinishing));
        assertNull(shadowOf((WebView) lesson.findViewById(R.id.webView1)).getLastLoadedUrl());

        // An empty code shows a different message, checked right after setup.
        Robolectric.buildActivity(DigitalLessonViewActivity_.class,
                DigitalLessonViewActivity_.intent(app).lessonCode("").get()).setup().get();
        assertEquals("رمز الدرس مطلوب", StandIn.message());
    }

    @Test
    public void enrichmentListsTheLessonsActivitiesWithoutTheBookWhenAsked() throws Exception {
        Activity list = Robolectric.buildActivity(LessonActivitiesListActivity_.class,
                LessonActivitiesListActivity_.intent(app).lessonId(1001).removeLessonBook(true).get()).setup().get();
        SuperRecyclerView recycler = list.findViewById(R.id.recycler);
        // With removeLessonBook the list holds three activities; the third, an image, opens
        // FullScreenImage with the server URL plus the image's storage path.
        assertTrue(StandIn.waitFor(() -> recycler.getAdapter().getItemCount() == 3));
        List<String> names = texts(laidOut(recycler.getRecyclerView()), R.id.name);
        assertEquals(List.of("نشيد الأعداد", "ورقة عمل الأعداد", "صورة الأعداد"), names);
        recycler.getRecyclerView().getChildAt(2).performClick();
        Intent image = StandIn.next();
        assertEquals(FullScreenImage.class.getName(), image.getComponent().getClassName());
        assertEquals(server.url() + "portal/Storage/activities/numbers.png", image.getStringExtra("Imagepath"));

        // Without the flag the same lesson lists four activities, one of them named with the
        // lesson's lessonTitle.
        Activity all = Robolectric.buildActivity(LessonActivitiesListActivity_.class,
                LessonActivitiesListActivity_.intent(app).lessonId(1001).get()).setup().get();
        SuperRecyclerView every = all.findViewById(R.id.recycler);
        assertTrue(StandIn.waitFor(() -> every.getAdapter().getItemCount() == 4));
        assertTrue(texts(laidOut(every.getRecyclerView()), R.id.name).contains("كتاب الدرس"));
    }
}
