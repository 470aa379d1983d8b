/*
 * Robolectric tests run the exams a parent sets for a child against a StubServer. The list screen
 * shows one fragment card per exam in a ViewPager, with send, solution and delete buttons by
 * status and by role. Send and delete each pass through a confirmation dialog and then a success
 * dialog. New exams are built by picking levels through a column of spinner rows, where each pick
 * adds or drops the rows below it. The child solves an exam in the answer screen, and the parent
 * then opens the answers file. Helpers read stored exams straight from the stub's "studentexams"
 * data and lay out the pager to find a card by its title and status.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mellevia.IEN.model.Children;
import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.AddExamToChildActivity_;
import com.mellevia.IEN.modules.exams.ChildExam.ChildExamListActivity_;
import com.mellevia.IEN.modules.exams.ChildExam.ExamsQuestionsAnswerActivity_;
import com.mellevia.stub.StubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The exams a parent sets for a child: list, cards, send, delete, create, solve, files. */
@RunWith(RobolectricTestRunner.class)
public class ChildExamsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Children child(String id) {
        // A Children holding only id and name, which is all the list screen's children extra is
        // used for here.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"fullName\":\"خالد العتيبي\"}", Children.class);
    }

    private FragmentActivity list(Children child) {
        // A null child opens the list as the signed-in student sees it.
        return Robolectric.buildActivity(ChildExamListActivity_.class,
                ChildExamListActivity_.intent(RuntimeEnvironment.getApplication()).children(child).get()).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The card of that exam once it shows that status. */
    private static View card(FragmentActivity screen, String title, String status) throws Exception {
        // One-slot array, because the lambda cannot assign a local variable.
        View[] found = {null};
        assertTrue(title + ": " + status, StandIn.waitFor(() -> {
            ViewPager pager = screen.findViewById(R.id.viewPager);
            // Measuring and laying out the pager on every pass makes it create its page fragments.
            // Without that, no fragment has a view to inspect.
            pager.measure(0, 0);
            pager.layout(0, 0, 1000, 2000);
            // Both title and status must match, so a card is returned only after it reflects the
            // latest change.
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f.getView() != null && text(f.getView(), R.id.title).equals(title) && text(f.getView(), R.id.status_text).equals(status))
                    found[0] = f.getView();
            return found[0] != null;
        }));
        return found[0];
    }

    private static int count(FragmentActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Before the first load the pager has no adapter, which counts as zero cards.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static String shown(View card) {
        // Concatenates the visibilities of send, solution and delete. VISIBLE is 0 and GONE is 8,
        // so "808" means only the solution button shows.
        return "" + card.findViewById(R.id.send).getVisibility() + card.findViewById(R.id.solution).getVisibility() + card.findViewById(R.id.delete).getVisibility();
    }

    private static void answer(String message) throws Exception {
        assertEquals(message, StandIn.message());
        // Checks the dialog's text, then closes it with its confirm button, so the next dialog of
        // a chain can be read.
        StandIn.close(cn.pedant.SweetAlert.R.id.confirm_button);
    }

    private JsonObject exam(int id) {
        // Linear search by id. It returns null once the stub has deleted the exam.
        for (JsonElement e : server.data("studentexams").getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        return null;
    }

    /**
     * String forms of the two visibilities, to build the strings shown() returns.
     */
    private static final String V = "" + View.VISIBLE, G = "" + View.GONE;

    @Test
    public void cardsShowEachExamsStateWithTheButtonsOfTheRole() throws Exception {
        StandIn.login(server, "1000000003");
        FragmentActivity parent = list(child("102"));
        assertEquals("اختبر ابنك", text(parent.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.add_exam).getVisibility());
        View notSent = card(parent, "اختبار العد", "لم يتم الارسال");
        assertEquals("الرياضيات", text(notSent, R.id.course_name));
        // An unsent exam shows all three buttons. A sent, unsolved exam loses send, and a solved
        // exam keeps only solution.
        assertEquals(V + V + V, shown(notSent));
        assertEquals(G + V + V, shown(card(parent, "اختبار الجمع", "لم يتم الحل")));
        View solved = card(parent, "اختبار الحروف", "تم حل الاختبار");
        assertEquals("20/11/2026", text(solved, R.id.send_date));
        assertEquals("21/11/2026", text(solved, R.id.solve_date));
        assertEquals(G + V + G, shown(solved));
        assertEquals(3, count(parent));
        // The card's image loads asynchronously, so its drawable is waited for.
        assertTrue(StandIn.waitFor(() -> ((android.widget.ImageView) solved.findViewById(R.id.image_view)).getDrawable() != null));

        // The child sees only the sent exams, solves the unsolved one, and adds none.
        StandIn.login(server, "1000000002");
        // Changing the stub before the list loads: an empty solvedDate still counts as unsolved.
        exam(2).addProperty("solvedDate", ""); // an empty solved date is no solution either
        FragmentActivity student = list(null);
        assertEquals("اختبارات ولي الأمر", text(student.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(View.GONE, student.findViewById(R.id.add_exam).getVisibility());
        View toSolve = card(student, "اختبار الجمع", "لم يتم الحل");
        // For the child the send button becomes the solve button, and it alone shows. Only the two
        // sent exams appear, and the add button is hidden.
        assertEquals("حل الاختبار", text(toSolve, R.id.send));
        assertEquals(V + G + G, shown(toSolve));
        assertEquals(G + V + G, shown(card(student, "اختبار الحروف", "تم حل الاختبار")));
        assertEquals(2, count(student));

        StandIn.login(server, "1000000003");
        FragmentActivity none = list(child("106"));
        // A child with no exams gets the empty view, not cards.
        assertTrue(StandIn.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void parentSendsThenDeletesAnExam() throws Exception {
        StandIn.login(server, "1000000003");
        FragmentActivity parent = list(child("102"));
        // Send passes through a confirmation and then a success dialog. Afterwards the stub has a
        // sentDate and the card shows the server's date string.
        card(parent, "اختبار العد", "لم يتم الارسال").findViewById(R.id.send).performClick();
        answer("هل أنت متأكد من إرسال الاختبار المختار؟");
        answer("تم الارسال بنجاح");
        assertFalse(exam(1).get("sentDate").isJsonNull());
        View sent = card(parent, "اختبار العد", "لم يتم الحل");
        assertEquals(exam(1).get("sentDateStr").getAsString(), text(sent, R.id.send_date));

        // Delete follows the same two dialogs, then removes the record and drops the card count
        // from 3 to 2.
        sent.findViewById(R.id.delete).performClick();
        answer("هل أنت متأكد من حذف الاختبار المختار؟");
        answer("تم الحذف بنجاح");
        assertNull(exam(1));
        assertTrue(StandIn.waitFor(() -> count(parent) == 2));

        // Leaving while a delete is under way: its answer finds no screen and is dropped.
        ActivityController<ChildExamListActivity_> leaving = Robolectric.buildActivity(ChildExamListActivity_.class,
                ChildExamListActivity_.intent(RuntimeEnvironment.getApplication()).children(child("102")).get()).setup();
        card(leaving.get(), "اختبار الجمع", "لم يتم الحل").findViewById(R.id.delete).performClick();
        assertEquals("هل أنت متأكد من حذف الاختبار المختار؟", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        // The screen is destroyed before the delete's answer arrives. The stub still deletes the
        // record, and idling runs the late answer against the gone screen.
        leaving.pause().stop().destroy();
        assertTrue(StandIn.waitFor(() -> exam(2) == null));
        HomeTest.idle();

        // A reload that finds no exams left shows no cards.
        server.data("studentexams").getAsJsonArray().remove(exam(3));
        ((com.mellevia.IEN.modules.exams.ChildExam.ChildExamListActivity) parent).UpdateList();
        assertTrue(StandIn.waitFor(() -> count(parent) == 0));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.empty_view).getVisibility());
    }

    /** Picks item i of picker row r (0 = top), then waits for the rows that leaves. */
    private static void pick(Activity screen, int row, int item, int rowsAfter) throws Exception {
        // Idles first so earlier picks' answers have landed before the row count is checked.
        HomeTest.idle(); // the answers to earlier picks land first
        LinearLayout rows = screen.findViewById(R.id.ll_root);
        assertTrue("row " + row, StandIn.waitFor(() -> rows.getChildCount() > row));
        Spinner spinner = rows.getChildAt(row).findViewById(R.id.spn_first_level);
        spinner.setSelection(item);
        View root = screen.getWindow().getDecorView();
        assertTrue("rows after " + row, StandIn.waitFor(() -> {
            // Each pass lays out the whole window before checking that the selection held and that
            // the row count matches. For example, pick(screen, 0, 1, 2) picks item 1 of the top
            // row and waits for exactly two rows.
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1000, 3000);
            return spinner.getSelectedItemPosition() == item && rows.getChildCount() == rowsAfter;
        }));
    }

    private static int rows(Activity screen) {
        return ((LinearLayout) screen.findViewById(R.id.ll_root)).getChildCount();
    }

    private static String title(Activity screen, int row) {
        // The text of the selected item in that row's spinner.
        return ((Spinner) ((LinearLayout) screen.findViewById(R.id.ll_root)).getChildAt(row).findViewById(R.id.spn_first_level)).getSelectedItem().toString();
    }

    @Test
    public void parentCreatesExamsThroughTheLevelPickersAndTheListOpensTheFile() throws Exception {
        StandIn.login(server, "1000000003");
        FragmentActivity parent = list(child("102"));
        card(parent, "اختبار العد", "لم يتم الارسال");
        parent.findViewById(R.id.add_exam).performClick();
        Intent add = StandIn.next();
        Activity screen = Robolectric.buildActivity(AddExamToChildActivity_.class, add).setup().get();
        assertEquals("إضافة اختبار", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
        screen.findViewById(R.id.save).performClick();
        // Save checks the name first as a field error, then the missing level path as a dialog.
        assertEquals("لا يمكن ترك حقل اسم الاختبار فارغًا", ((EditText) screen.findViewById(R.id.et_name)).getError().toString());
        ((EditText) screen.findViewById(R.id.et_name)).setText("اختبار الأعداد");
        screen.findViewById(R.id.save).performClick();
        answer("لا يمكن ترك حقل التسلسل التعليمي بدون اختيار");

        // Stage, grade, subject, unit, chapter, then the chapter's lesson.
        pick(screen, 0, 1, 2);
        pick(screen, 1, 1, 3);
        pick(screen, 2, 1, 4);
        assertEquals("الرياضيات", title(screen, 2));
        pick(screen, 3, 1, 5);
        pick(screen, 4, 1, 6);
        pick(screen, 5, 1, 6);
        assertEquals("الأعداد من 1 إلى 5", title(screen, 5));
        // A subject with nothing below ends the path there: the rows below go.
        pick(screen, 2, 3, 3);
        assertEquals("العلوم", title(screen, 2));
        // A unit without chapters offers its lessons; one without questions gives no exam.
        pick(screen, 2, 1, 4);
        pick(screen, 3, 2, 5);
        pick(screen, 4, 1, 5);
        assertEquals("الطرح", title(screen, 4));
        screen.findViewById(R.id.save).performClick();
        answer("لا توجد أسئلة في المستوى المختار");
        // The placeholder drops the rows below.
        pick(screen, 3, 0, 4);
        pick(screen, 3, 1, 5);
        pick(screen, 4, 1, 6);
        pick(screen, 5, 1, 6);
        screen.findViewById(R.id.save_and_show).performClick();
        answer("تم إنشاء الاختبار بنجاح");
        // save_and_show finishes the screen with RESULT_OK and returns the new exam as ExamObject.
        // The stored record is unsent and tied to the child, the tree id and the chosen lesson.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ExamsList created = (ExamsList) shadowOf(screen).getResultIntent().getSerializableExtra("ExamObject");
        JsonObject stored = exam(created.getId());
        assertEquals("102", stored.get("studentId").getAsString());
        assertEquals(11211, stored.get("treeId").getAsInt());
        assertEquals(1001, stored.get("lessonId").getAsInt());
        assertEquals(6, stored.getAsJsonArray("questionIds").size());
        assertTrue(stored.get("sentDate").isJsonNull());

        // Back in the list: the new exam's file opens (a PDF), and the list shows it.
        shadowOf(parent).receiveResult(add, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent file = StandIn.next();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("application/pdf", file.getType());
        assertEquals(server.url() + "lms/" + created.getFilePath(), file.getDataString());
        try (InputStream in = new URL(file.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.US_ASCII).startsWith("%PDF-"));
        }
        card(parent, "اختبار الأعداد", "لم يتم الارسال");
        assertEquals(4, count(parent));

        // Save and send: a unit, so the questions of every lesson under it.
        Activity again = Robolectric.buildActivity(AddExamToChildActivity_.class, add).setup().get();
        ((EditText) again.findViewById(R.id.et_name)).setText("اختبار الوحدة");
        pick(again, 0, 1, 2);
        pick(again, 1, 1, 3);
        pick(again, 2, 1, 4);
        pick(again, 3, 1, 5);
        // Save-and-send with a unit chosen returns no ExamObject. The stored exam is marked as not
        // a lesson, gathers the questions of every lesson under the unit and already has a
        // sentDate.
        again.findViewById(R.id.save_and_send).performClick();
        answer("تم انشاء الاختبار و ارساله بنجاح");
        assertNull(shadowOf(again).getResultIntent().getSerializableExtra("ExamObject"));
        JsonObject unit = exam(created.getId() + 1);
        assertEquals(1121, unit.get("treeId").getAsInt());
        assertFalse(unit.get("isLesson").getAsBoolean());
        assertEquals(8, unit.getAsJsonArray("questionIds").size());
        assertFalse(unit.get("sentDate").isJsonNull());
    }

    @Test
    public void childSolvesAnExamAndTheParentSeesTheAnswers() throws Exception {
        StandIn.login(server, "1000000002");
        FragmentActivity student = list(null);
        // The child's solve button opens the answer screen with exam id "2" as a string extra.
        card(student, "اختبار الجمع", "لم يتم الحل").findViewById(R.id.send).performClick();
        Intent solve = StandIn.next();
        assertEquals(ExamsQuestionsAnswerActivity_.class.getName(), solve.getComponent().getClassName());
        assertEquals("2", solve.getStringExtra("examId"));
        Activity exam = Robolectric.buildActivity(ExamsQuestionsAnswerActivity_.class, solve).setup().get();
        assertEquals("اختبار الجمع", text(exam.getWindow().getDecorView(), R.id.toolbar_title));
        assertTrue(StandIn.waitFor(() -> text(exam.getWindow().getDecorView(), R.id.title).equals("اختر الإجابة الصحيحة")));
        // Next refuses an unanswered question. After both questions are answered with their first
        // option, the last next submits the exam and finishes with RESULT_OK, and the stub records
        // 50 percent.
        exam.findViewById(R.id.next_question_layout).performClick();
        answer("يرجى الإجابة على السؤال");
        ((android.widget.CompoundButton) StandIn.answers(exam).getChildAt(0).findViewById(R.id.radio)).setChecked(true);
        exam.findViewById(R.id.next_question_layout).performClick();
        ((android.widget.CompoundButton) StandIn.answers(exam).getChildAt(0).findViewById(R.id.radio)).setChecked(true);
        exam.findViewById(R.id.next_question_layout).performClick();
        answer("تم حل الاختبار بنجاح ");
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        assertEquals(50.0, exam(2).get("percent").getAsDouble(), 0.001);

        // The list reloads: solved, with the child's answers file.
        shadowOf(student).receiveResult(solve, Activity.RESULT_OK, new Intent());
        View solved = card(student, "اختبار الجمع", "تم حل الاختبار");
        assertEquals(exam(2).get("solvedDateStr").getAsString(), text(solved, R.id.solve_date));

        StandIn.login(server, "1000000003");
        FragmentActivity parent = list(child("102"));
        // On a solved exam, solution opens the answers HTML page with no MIME type, and the page
        // holds the title and the score. On an unsent exam, the same button opens the exam's PDF.
        card(parent, "اختبار الجمع", "تم حل الاختبار").findViewById(R.id.solution).performClick();
        Intent file = StandIn.next();
        assertNull(file.getType());
        assertEquals(server.url() + "lms/api/StudentExam/AnswersFile/2.html", file.getDataString());
        try (InputStream in = new URL(file.getDataString()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("اختبار الجمع") && html.contains("50.0%"));
        }
        card(parent, "اختبار العد", "لم يتم الارسال").findViewById(R.id.solution).performClick();
        assertEquals("application/pdf", StandIn.next().getType());
    }
}
