/*
 * Runs the question screen against a StubServer that grades the answers, signed in as the student
 * account. open builds the screen from a lesson or unit intent and, except for lesson 1003, which
 * has no questions, waits for the first question's heading. Helpers act on rows of the current
 * answer list: tick sets a radio or checkbox, tap clicks a row, and colour clicks a colour button
 * on a matching row. next presses next and closes the message it gives, wrong returns the hint
 * dialog a wrong answer brings, and cells reads each question's strip cell to see whether it was
 * graded right, wrong or not yet.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.model.VerifyExamResponse;
import com.mellevia.IEN.modules.exams.FullScreenImage;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.IEN.utils.DonutProgress;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The self-assessment quiz through ExamsServices (Volley), graded by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Dialog text for a question left unanswered, and the dialog text for a right answer on the
     * next line.
     */
    private static final String INCOMPLETE = "يرجى الإجابة على السؤال";
    private static final String RIGHT = "إجابة صحيحة";
    private StubServer server;
    /**
     * Set by open; each test opens its own screen.
     */
    private QuestionsAnswerActivityV2 quiz;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        StandIn.login(server, "1000000002");
    }

    @After
    public void stop() {
        server.stop();
    }

    private QuestionsAnswerActivityV2_.IntentBuilder_ intent() {
        return QuestionsAnswerActivityV2_.intent(RuntimeEnvironment.getApplication()).lessonTitle("الدرس");
    }

    private void open(QuestionsAnswerActivityV2_.IntentBuilder_ intent) throws Exception {
        quiz = Robolectric.buildActivity(QuestionsAnswerActivityV2_.class, intent.get()).setup().get();
        // Lesson 1003 has no questions, so there is no heading to wait for; its screen shows a
        // message instead.
        if (!"1003".equals(intent.get().getStringExtra("LessonId")))
            assertTrue(StandIn.waitFor(() -> quiz.findViewById(R.id.title) != null && ((TextView) quiz.findViewById(R.id.title)).length() > 0));
    }

    private RecyclerView answers() throws Exception {
        return StandIn.answers(quiz);
    }

    private String heading() {
        return ((TextView) quiz.findViewById(R.id.title)).getText().toString();
    }

    private void tick(int row, int id) throws Exception {
        ((CompoundButton) answers().getChildAt(row).findViewById(id)).setChecked(true);
    }

    private void tap(int row) throws Exception {
        answers().getChildAt(row).findViewById(R.id.root_view).performClick();
    }

    /** Gives matching item (B) row the colour of item (A) number left. */
    private void colour(int row, int left) throws Exception {
        ((LinearLayout) answers().getChildAt(row).findViewById(R.id.match_choices)).getChildAt(left).performClick();
    }

    /** Presses next and closes the message it gives. */
    private void next(String message) throws Exception {
        quiz.findViewById(R.id.next).performClick();
        assertEquals(message, StandIn.message());
        StandIn.close(cn.pedant.SweetAlert.R.id.confirm_button);
    }

    /** Presses next for a wrong answer: the hint dialog, closed by its button. */
    private Dialog wrong(String hint) throws Exception {
        quiz.findViewById(R.id.next).performClick();
        // All three checks are needed, since the latest dialog can be a message without an accept
        // button or one already closed.
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.accept) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (hint != null)
            assertEquals(hint, ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        return dialog;
    }

    private void accept(Dialog hint) {
        hint.findViewById(R.id.accept).performClick();
    }

    /** The strip's cells: their shapes, in question order. */
    private List<Integer> cells() throws Exception {
        RecyclerView strip = quiz.findViewById(R.id.recycler);
        // Measured and laid out 5000 wide so every cell is bound; findViewHolderForAdapterPosition
        // gives null for a cell not laid out.
        strip.measure(0, 0);
        strip.layout(0, 0, 5000, 200);
        List<Integer> shapes = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++)
            shapes.add(shadowOf(strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_view).getBackground()).getCreatedFromResId());
        return shapes;
    }

    private String advice() {
        return ((TextView) quiz.findViewById(R.id.txt_conseil)).getText().toString();
    }

    @Test
    public void lessonQuizValidatesAndGradesEveryTypeThenShowsTheResult() throws Exception {
        open(intent().LessonId("1001"));
        assertEquals("الدرس", ((TextView) quiz.findViewById(R.id.toolbar_title)).getText().toString());
        int green = R.drawable.shape_correct_qustion_center_true, red = R.drawable.shape_correct_qustion_center_false,
                none = R.drawable.shape_correct_qustion_center_defulte;
        // Six questions, none graded yet.
        assertEquals(List.of(none, none, none, none, none, none), cells());

        assertEquals("اختر الإجابة الصحيحة", heading());
        next(INCOMPLETE);
        tick(1, R.id.radio);
        // A grading that fails leaves the question to answer again, and it counts once.
        RetrofitHelper.BASE_URL = "http://127.0.0.1:1/";
        next("حدث خطأ، حاول مرة أخرى");
        RetrofitHelper.BASE_URL = server.url();
        next(RIGHT);

        assertEquals("اختر الإجابات الصحيحة", heading());
        next(INCOMPLETE);
        tick(0, R.id.checkbox);
        // The ticked row, rebound to an answer not chosen, shows it unticked.
        RecyclerView choices = answers();
        // Rebinding the first row's view holder to position 1 shows the second answer; binding it
        // back to position 0 restores the row before grading.
        choices.getAdapter().bindViewHolder(choices.getChildViewHolder(choices.getChildAt(0)), 1);
        assertFalse(((CompoundButton) choices.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        choices.getAdapter().bindViewHolder(choices.getChildViewHolder(choices.getChildAt(0)), 0);
        // Ticking only the first box is wrong here: the hint opens and the second cell turns to
        // the false shape.
        accept(wrong("الأعداد الأصغر من 3 هي ما يأتي قبله عند العد"));
        assertEquals(List.of(green, red, none, none, none, none), cells());

        assertEquals("اختر الإجابة الصحيحة", heading());
        assertEquals("خطأ", ((TextView) answers().getChildAt(1).findViewById(R.id.statetext)).getText().toString());
        tick(0, R.id.radio);
        next(RIGHT);

        assertEquals("اختار لون الإجابة المناسبة في القائمة (ب) للأسئلة في القائمة (أ)", heading());
        // colour(row, left): row 2 with colour 0 alone is incomplete; once row 2 has colour 1 and
        // row 3 colour 0, the match is graded right.
        colour(2, 0);
        next(INCOMPLETE);
        colour(2, 1);
        colour(3, 0);
        next(RIGHT);

        assertEquals("اكمل مكان الفراغ", heading());
        next(INCOMPLETE);
        ((EditText) answers().getChildAt(0).findViewById(R.id.edit_answer)).setText(" أربعـة ");
        next(RIGHT);

        assertEquals("رتب ما يلي", heading());
        // On the last question the next button's label changes.
        assertEquals("تم", ((TextView) quiz.findViewById(R.id.next)).getText().toString());
        tap(0);
        next(INCOMPLETE);
        // Tapping the other two rows completes the order, but a wrong one, so the hint follows.
        tap(1);
        tap(2);
        accept(wrong("ابدأ بالأصغر"));

        // 4 of 6 right: 66 %, the third band.
        assertEquals(List.of(green, red, green, green, green, red), cells());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.results).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.next_question_layout).getVisibility());
        // 4 of 6 is 66.67 %, shown as 66, not rounded up to 67.
        assertEquals(66, ((DonutProgress) quiz.findViewById(R.id.circularProgress)).getProgress());
        assertEquals("النتيجة النهائية", heading());
        assertEquals("رائع ... اقتربت من النسبة النهائية نرجو مراجعة إجاباتك الخطأ", advice());
        // The lesson buttons stay hidden in this band.
        assertEquals(View.GONE, quiz.findViewById(R.id.buttonView).getVisibility());
        quiz.findViewById(R.id.toolbar_back).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void unitsQuizHintWithMathAndImageOpensFullScreen() throws Exception {
        // A units quiz is keyed by a list of unit ids instead of a lesson id.
        open(intent().UnitIds(new ArrayList<>(List.of(11212))));
        String image = server.url() + "lms/Storage/exams/apples.png";
        RecyclerView question = StandIn.rows(quiz.findViewById(R.id.recyclerquestions), 1);
        // The question image opens full screen, its address passed as Imagepath.
        question.getChildAt(0).findViewById(R.id.question_image).performClick();
        assertEquals(image, StandIn.next().getStringExtra("Imagepath"));
        tick(1, R.id.radio);
        // null skips the hint text check: this hint is shown in the math view, so name is hidden.
        Dialog hint = wrong(null);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.name_math).getVisibility());
        assertEquals(View.GONE, hint.findViewById(R.id.name).getVisibility());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.linimg).getVisibility());
        hint.findViewById(R.id.imgzoom).performClick();
        Intent zoom = StandIn.next();
        assertEquals(FullScreenImage.class.getName(), zoom.getComponent().getClassName());
        assertEquals(image, zoom.getStringExtra("Imagepath"));
        accept(hint);

        // The second question, answered right, ends the quiz.
        tick(1, R.id.radio);
        next(RIGHT);
        // 1 of 2 right: 50 %, the second band, with the lesson link (no address given).
        assertEquals("نأمل مراجعة الدرس وإعادة الاختبار من جديد", advice());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.buttonView).getVisibility());
        // Only the lesson link shows; lesson_next stays hidden.
        assertEquals(View.GONE, quiz.findViewById(R.id.lesson_next).getVisibility());
        quiz.findViewById(R.id.lesson_link).performClick();
        assertEquals("لا يوجد رابط للدرس", StandIn.message());
        // The zoom intent from the hint opens FullScreenImage, which must load a drawable from the
        // image address.
        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, zoom).setup().get();
        assertTrue(StandIn.waitFor(() -> ((ImageView) full.findViewById(R.id.imageView1)).getDrawable() != null));
    }

    @Test
    public void matchingWithExtraItemsAndBlanksAreCheckedItemByItem() throws Exception {
        open(intent().UnitIds(new ArrayList<>(List.of(1111))));
        // Two colours for three items of list (B): exactly one may stay empty.
        colour(3, 0);
        next(INCOMPLETE);
        colour(2, 1);
        // Rows 2 and 3 coloured with row 1 left empty is graded right.
        next(RIGHT);
        tick(0, R.id.radio);
        accept(wrong("الألف"));
        // Two blanks: one filled is an answer, but a wrong one.
        ((EditText) answers().getChildAt(0).findViewById(R.id.edit_answer)).setText("بيت");
        accept(wrong("بيت، قلم"));
        // 1 of 3 right is 33.3 %, shown as 33.
        assertEquals(33, ((DonutProgress) quiz.findViewById(R.id.circularProgress)).getProgress());
    }

    @Test
    public void noQuestionsCloseTheQuizAndLeavingAsksFirst() throws Exception {
        open(intent().LessonId("1003").lessonTitle("الطرح"));
        // The no-questions text comes from the app's string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_question), StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(StandIn.waitFor(() -> quiz.isFinishing()));

        open(intent().LessonId("1001"));
        quiz.onBackPressed();
        assertEquals("هل أنت متأكد من انهاء التقييم  ؟", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.cancel_button);
        // Running the main looper lets anything the cancel queued run before the screen is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinishing());
        // The toolbar back asks the same question as the system back.
        quiz.findViewById(R.id.toolbar_back).performClick();
        StandIn.message();
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(StandIn.waitFor(() -> quiz.isFinishing()));
    }

    @Test
    public void resultBandsByPercent() throws Exception {
        open(intent().LessonId("1001"));
        // Each row pairs a percent with the advice, status icon and lesson button visibility the
        // results view should show for it.
        Object[][] bands = {
                {25.0, "لم تتمكن من الإجابة على هذا الاختبار نأمل مراجعة الدرس وإعادة الاختبار من جديد", R.drawable.ic_status_3_icon, View.VISIBLE},
                {75.0, "رائع ... اقتربت من النسبة النهائية نرجو مراجعة إجاباتك الخطأ", R.drawable.ic_status_1_icon, View.GONE},
                {100.0, "ممتاز ... نتمنى لك المزيد من التوفيق والنجاح في كل المقررات", R.drawable.ic_status_0_icon, View.GONE}};
        for (Object[] band : bands) {
            // Results is an inner class, so it needs an enclosing VerifyExamResponse instance.
            VerifyExamResponse.Results results = new VerifyExamResponse().new Results();
            results.setPercent((Double) band[0]);
            // Called directly, with no server round trip, to reach each band.
            quiz.verifyExamSuccess(results);
            assertEquals(band[1], advice());
            assertEquals(band[2], shadowOf(quiz.findViewById(R.id.smile_chat).getBackground()).getCreatedFromResId());
            assertEquals(band[3], quiz.findViewById(R.id.buttonView).getVisibility());
        }
    }
}
