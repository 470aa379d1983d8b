/*
 * Signs in as the teacher account before each test and walks the lesson-planning screens: the
 * hub's tiles, the help guides whose addresses the splash screen saves in preferences, the PDF
 * screen's cached file and its messages, the course distribution plans pager, and the lesson plans
 * tab. Started screens are read back with StandIn.next and labels with StandIn.text or texts. Some
 * tests sign in as another account or clear the login flag partway through to reach the empty and
 * guest views.
 */
package com.mellevia.IEN;

import static com.mellevia.IEN.StandIn.laidOut;
import static com.mellevia.IEN.StandIn.texts;
import static java.nio.file.Files.readAllBytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter;
import com.mellevia.IEN.modules.Courses.CoursesActivity_;
import com.mellevia.IEN.modules.LessonPlan.LessonPlanListActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans.CourseDistributionPlansListActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.PlanYourLessonActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.PrintHelpGuidesActivity_;
import com.mellevia.IEN.modules.VimoPlayer.PdfActivity_;
import com.mellevia.IEN.modules.splash.SplashActivity_;
import com.mellevia.stub.StubServer;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plan your lesson, print help guides, course distribution plans, the lesson plans tab. */
@RunWith(RobolectricTestRunner.class)
public class PlanYourLessonTest {
    private StubServer server;
    /**
     * The application Robolectric creates for the test, used for building intents and for the
     * cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        StandIn.login(server, "1000000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void hubTilesOpenTheGuidesAndThePlans() {
        Activity hub = Robolectric.buildActivity(PlanYourLessonActivity_.class).setup().get();
        assertEquals("خطط درسك", StandIn.text(hub, R.id.toolbar_title));
        hub.findViewById(R.id.print_help_guides_layout).performClick();
        assertEquals(PrintHelpGuidesActivity_.class.getName(), StandIn.next().getComponent().getClassName());
        hub.findViewById(R.id.printing_course_distribution_plans_layout).performClick();
        assertEquals(CourseDistributionPlansListActivity_.class.getName(), StandIn.next().getComponent().getClassName());
    }

    @Test
    public void helpGuidesOpenTheGuidesTheSplashStoredInThePdfScreenOrItsMessages() throws Exception {
        // The guides screen reads addresses the splash saved, so the splash runs first and the
        // test waits until userGuide is no longer empty.
        Robolectric.buildActivity(SplashActivity_.class).setup();
        assertTrue(StandIn.waitFor(() -> !MainApplication.sMyPrefs.userGuide().get().isEmpty()));
        Activity guides = Robolectric.buildActivity(PrintHelpGuidesActivity_.class).setup().get();
        assertEquals("طباعة أدلة مساعدة", StandIn.text(guides, R.id.toolbar_title));
        guides.findViewById(R.id.calendar_guide_layout).performClick();
        Intent calendar = StandIn.next();
        assertEquals(PdfActivity_.class.getName(), calendar.getComponent().getClassName());
        assertEquals("دليل التقويم", calendar.getStringExtra("title"));
        // The guide address is built on server.url(), so the check follows the running server.
        assertEquals(server.url() + "files/guides/calendar-guide.pdf", calendar.getStringExtra("pdfUrl"));
        guides.findViewById(R.id.planning_guide_layout).performClick();
        Intent planning = StandIn.next();
        assertEquals("دليل التخطيط", planning.getStringExtra("title"));
        // PdfActivity fetches the guide; under Robolectric the platform's PdfRenderer cannot draw it.
        Activity pdf = Robolectric.buildActivity(PdfActivity_.class, planning).setup().get();
        assertEquals("دليل التخطيط", StandIn.text(pdf, R.id.toolbar_title));
        // The file downloads but cannot be drawn, which gives the display-error message rather
        // than the download one.
        assertEquals("تعذر عرض الملف", BookFilesTest.shown(pdf));
        String url = planning.getStringExtra("pdfUrl");
        // The cached copy must match the stub's file byte for byte; its name is the hex of the
        // address's String.hashCode, so a hash of 255 would give pdf/ff.pdf.
        assertArrayEquals(readAllBytes(Paths.get("stubs/server/data/files/guides/planning-guide.pdf")),
                readAllBytes(new File(app.getCacheDir(), "pdf/" + Integer.toHexString(url.hashCode()) + ".pdf").toPath()));
        // A missing file gives the download-failure message and an empty address the no-link
        // message, each on a fresh screen built by pdf.
        assertEquals("تعذر تحميل الملف، يرجى المحاولة مرة أخرى", BookFilesTest.shown(pdf("x", server.url() + "files/guides/none.pdf")));
        assertEquals("لا يتوفر رابط لهذا الملف", BookFilesTest.shown(pdf("x", "")));
    }

    private Activity pdf(String title, String url) {
        return Robolectric.buildActivity(PdfActivity_.class, PdfActivity_.intent(app).title(title).pdfUrl(url).get()).setup().get();
    }

    @Test
    public void distributionPlansAreMyCoursesEachPrintingItsReportOrTheEmptyView() throws Exception {
        Activity plans = Robolectric.buildActivity(CourseDistributionPlansListActivity_.class).setup().get();
        ViewPager pager = plans.findViewById(R.id.viewPager);
        // The adapter is set only once the courses arrive, so this wait comes before every other
        // pager check.
        assertTrue(StandIn.waitFor(() -> pager.getAdapter() != null));
        assertEquals("طباعة خطط توزيع المقررات", StandIn.text(plans, R.id.toolbar_title));
        // Four cards, one for each course; each card's path reads stage / grade / subject.
        assertEquals(4, pager.getAdapter().getCount());
        View card = ((CardAdapter) pager.getAdapter()).getCardViewAt(0);
        assertEquals(List.of("الرياضيات"), texts(card, R.id.title));
        assertEquals(List.of("المرحلة الابتدائية / الصف الأول الابتدائي / الرياضيات"), texts(card, R.id.path_name));
        card.findViewById(R.id.print_pdf).performClick();
        Intent print = StandIn.next();
        assertEquals(Intent.ACTION_VIEW, print.getAction());
        // Printing opens the report address as an ACTION_VIEW intent carrying the course id and
        // the stored login ID 101.
        assertEquals("https://plans.portal.example//Exporter/GenerateCoursePlanPdfReport?courseId=112&userId=101", print.getDataString());

        // This account has no courses to plan, so its new screen shows the empty view.
        StandIn.login(server, "1000000005");
        Activity none = Robolectric.buildActivity(CourseDistributionPlansListActivity_.class).setup().get();
        assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void lessonPlansTabListsMyCoursesOrAsksAGuestToSignIn() throws Exception {
        Activity tab = Robolectric.buildActivity(LessonPlanListActivity_.class).setup().get();
        SuperRecyclerView list = tab.findViewById(R.id.recycler);
        // Waits for four rows; two share a title, so rows are compared by position.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tab_lesson_plans_indicator).getVisibility());
        RecyclerView rows = laidOut(list.getRecyclerView());
        assertEquals(List.of("الرياضيات", "لغتي", "العلوم", "العلوم"), texts(rows, R.id.title));
        rows.getChildAt(1).performClick();
        Intent course = StandIn.next();
        assertEquals(CoursesActivity_.class.getName(), course.getComponent().getClassName());
        // The tapped course's levels reach CoursesActivity as a serializable list under the key
        // coursesist; its first level here has id 111.
        assertEquals(111, ((CoursesLevel) ((List<?>) course.getSerializableExtra("coursesist")).get(0)).getId());

        // With the flag cleared, the tab shows the sign-in text in its empty view instead of a
        // list.
        MainApplication.sMyPrefs.ISLogin().put(false);
        Activity guest = Robolectric.buildActivity(LessonPlanListActivity_.class).setup().get();
        View empty = ((SuperRecyclerView) guest.findViewById(R.id.recycler)).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(List.of("يجب تسجيل الدخول لعرض مقرراتك"), texts(empty, empty.getId()));
    }
}
