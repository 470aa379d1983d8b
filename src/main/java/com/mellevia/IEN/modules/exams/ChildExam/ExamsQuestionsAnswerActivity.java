/*
 * Runs one exam screen: it loads the questions for examId, shows them one at a time, checks each
 * answer, and sends the collected answers off for verification. AfterViews fixes the question type
 * and requests the questions. getQuestionsListSuccess then builds a progress strip with one "2"
 * per question and shows the first question in a one-item adapter. Each Next press validates the
 * current question's answer, records it in userAnswersList and passes to MoveToNextQuestionAnswer.
 * That method marks the question "1" in the strip and either shows the next question or, once
 * every question has an answer, submits them. A successful verification sets isDone, which lets
 * BackBtn finish with RESULT_OK instead of asking for confirmation.
 */
package com.mellevia.IEN.modules.exams.ChildExam;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.android.volley.VolleyError;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.ExamsServices;
import com.mellevia.IEN.api.controller.GetQuestionsListener;
import com.mellevia.IEN.api.controller.VerifyExamListener;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.model.SelfAssesmentAnswer;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.model.VerifyExamResponse;
import com.mellevia.IEN.modules.exams.questions.adapter.QuestionCorrectAdapterV2;
import com.mellevia.IEN.modules.exams.questions.adapter.QuestionViewAdapterV2;
import com.mellevia.IEN.utils.DonutProgress;
import com.mellevia.IEN.utils.Utils;
import com.mellevia.IEN.utils.custom.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.exams_question_answer_layout)
public class ExamsQuestionsAnswerActivity extends BaseActivity implements GetQuestionsListener,
        VerifyExamListener {

    @ViewById(R.id.timerLabel)
    View timerLabel;
    @ViewById(R.id.txtDurationInMinutesLabel)
    View txtDurationInMinutesLabel;
    @Extra
    String examId;
    @Extra
    String examTitle;
    @ViewById(R.id.txtNumQuestions)
    TextView txtNumQuestions;
    @ViewById(R.id.txtDurationInMinutes)
    TextView txtDurationInMinutes;
    @ViewById(R.id.txtExamDegree)
    TextView txtExamDegree;
    @ViewById(R.id.text_layout)
    LinearLayout text_layout;
    @ViewById(R.id.timer)
    TextView timer;
    @ViewById(R.id.buttonView)
    LinearLayout buttonView;
    @ViewById(R.id.lesson_link)
    Button lesson_link;
    @ViewById(R.id.lesson_next)
    Button lesson_next;

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.img_service_loader)
    ImageView imgLoader;

    @ViewById(R.id.txt_conseil)
    TextView appreciate;

    @ViewById(R.id.smile_chat)
    ImageView emotions;
    @ViewById(R.id.circularProgress)
    DonutProgress circularProgress;
    @ViewById(R.id.results)
    RelativeLayout resultRelative;
    /**
     * Set to this in AfterViews, and it is the context handed to both adapters and the layout
     * managers.
     */
    Context context;

    @ViewById(R.id.recycler)
    RecyclerView recyclerView;

    //Bind questions
    @ViewById(R.id.recyclerquestions)
    RecyclerView recyclerViewQuestions;
    QuestionViewAdapterV2 questionViewAdapter;
    QuestionCorrectAdapterV2 questionCorrectAdapter;
    /**
     * Holds one entry per question, indexed by position: "2" until that question is answered, then
     * "1". It is the list the progress strip adapter displays.
     */
    public List<String> userAnswersProgressList;
    /**
     * Holds the answers to submit. Its size is compared with the question count to decide when the
     * exam is complete.
     */
    public List<SelfAssesmentAnswer> userAnswersList;
    @ViewById(R.id.next_question_layout)
    RelativeLayout nextQuestion;
    protected QuestionsAnswerModelV2.IenQuestion ienQuestionsModel;
    List<QuestionsAnswerModelV2.IenQuestion> ienQuestions;
    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;
    CountDownTimer countDownTimer;
    @ViewById(R.id.next)
    TextView nextTextView;
    @ViewById(R.id.previous)
    TextView previous;

    /**
     * Stays at -1 until the first Next press, and from then on it is the index of the question
     * being shown.
     */
    int position = -1;
    /**
     * Becomes true only after a successful verification, and it switches BackBtn from asking for
     * confirmation to finishing with RESULT_OK.
     */
    boolean isDone = false;

    private int questionType = 0;
    //assessment off user
    double finalResult = 0;
    User savedUserData;
    String duration;
    /**
     * Always a one-element list wrapping the current question, rebuilt on every move so the
     * question adapter shows only that question.
     */
    List<QuestionsAnswerModelV2.IenQuestion> ienCurrentQuestions;

    @AfterViews
    protected void AfterViews() {
        context = this;
        this.savedUserData = User.GetLoginUser();

        userAnswersProgressList = new ArrayList<>();
        userAnswersList = new ArrayList<>();
        // questionType is set only here, so the branch in CheckQuestions that hides the progress
        // strip is never taken from this path.
        questionType = Utils.QuestionsType.SELF_ASSEMENT.getValue();

        toolbar_title.setText(examTitle);
        if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue()) {
            ShowProgress();
            // The progress indicator shown here is hidden again by either getQuestionsListSuccess
            // or failed, whichever callback arrives.
            ExamsServices.GetStudentExamQusetions(this, examId, this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pins the requested orientation to whatever orientation the new configuration reports.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //width>height
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //height>width
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    public void CheckQuestions() {

        // The reverseLayout flag set to true lays the strip out from the right-hand end.
        LinearLayoutManager mLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(mLayoutManager);

        questionCorrectAdapter = new QuestionCorrectAdapterV2(userAnswersProgressList, context);
        recyclerView.setAdapter(questionCorrectAdapter);

        // For these types the strip is hidden. Self-assessment is not in the list, so its strip
        // stays visible.
        if (questionType == Utils.QuestionsType.EXAM.getValue()
                || questionType == Utils.QuestionsType.HOME_WORK.getValue()
                || questionType == Utils.QuestionsType.QUIZ.getValue()
                || questionType == Utils.QuestionsType.QUESTION.getValue()) {
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void getQuestionsListSuccess(List<QuestionsAnswerModelV2.IenQuestion> questionsModels) {
        // The loader is hidden first so that it disappears on both the success and the empty-list
        // branches.
        HideProgress();
        this.ienQuestions = questionsModels;
        if (ienQuestions != null && ienQuestions.size() > 0) {

            ienCurrentQuestions = new ArrayList<>();
            ienQuestionsModel = new QuestionsAnswerModelV2().new IenQuestion();

            setTitle(ienQuestions.get(0).getQuestionTypeCode());

            // Fills the strip with one "2" per question so that set(position, …) stays in range.
            // For example, 4 questions give ["2","2","2","2"].
            for (int i = 0; i < ienQuestions.size(); i++) {
                userAnswersProgressList.add("2");
            }
            // Must run after the fill above, because the strip adapter is built on
            // userAnswersProgressList.
            CheckQuestions();
            ienQuestionsModel = ienQuestions.get(0);
            ienCurrentQuestions.add(ienQuestionsModel);

            // The question list holds only the current question, so moving on swaps in a new
            // adapter rather than scrolling.
            questionViewAdapter = new QuestionViewAdapterV2(ienCurrentQuestions, context, questionType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewQuestions.setLayoutManager(layoutManager);
            recyclerViewQuestions.setItemAnimator(new DefaultItemAnimator());
            recyclerViewQuestions.setAdapter(questionViewAdapter);

        } else {
            // With a null or empty list, the error dialog's callback leaves through
            // super.onBackPressed, which skips BackBtn's confirmation.
            MainApplication.Toast(getResources().getString(R.string.no_question), SweetAlertDialog.ERROR_TYPE, new Runnable() {
                @Override
                public void run() {
                    ExamsQuestionsAnswerActivity.super.onBackPressed();
                }
            });
        }
    }

    @Click(R.id.next_question_layout)
    public void MoveToNextQuestion() {
        if (ienQuestions != null && ienQuestions.size() > 0) {

            // The first press turns the initial -1 into index 0.
            if (position == -1)
                position = 0;

            // Checks the answer held on the current question model. An invalid answer leaves
            // position unchanged and only shows the error message.
            if (validateAnswer(ienQuestions.get(position))) {
                // If an equal answer is already recorded, it is removed and added again at the
                // end, so the same answer is never counted twice toward completion.
                if (userAnswersList.contains(ienQuestions.get(position).getAnswer())) {
                    userAnswersList.remove(ienQuestions.get(position).getAnswer());
                    userAnswersList.add(ienQuestions.get(position).getAnswer());
                } else {
                    userAnswersList.add(ienQuestions.get(position).getAnswer());
                }
                MoveToNextQuestionAnswer("1");
            } else {
                MainApplication.validate(R.string.question_error_message, this);
            }

        }
    }

    public void MoveToNextQuestionAnswer(String questProgress) {
        // On the second-to-last question, before advancing, the Next label changes to the finish
        // caption. For example, with 5 questions that happens at position 3.
        if (ienQuestions != null && ienQuestions.size() > 1 && position == ienQuestions.size() - 2)
            nextTextView.setText("تم");

        // Precondition: the only caller has already checked that ienQuestions is non-null. For
        // example, with 5 questions the fifth valid answer makes the size 5, so the answers are
        // submitted and position stays on the last question.
        if (userAnswersList.size() == ienQuestions.size()) {

            userAnswersProgressList.set(position, questProgress);
            questionCorrectAdapter.notifyDataSetChanged();

            ShowProgress();
            // The result arrives in verifyExamSuccess, or in failed, which keeps the user on the
            // screen.
            ExamsServices.VerifyStudentExam(this, userAnswersList, examId);

        } else {

            userAnswersProgressList.set(position, questProgress);
            questionCorrectAdapter.notifyDataSetChanged();

            // Advances, then scrolls the strip so the new question's marker is centred by
            // CenterLayoutManager.
            position++;
            recyclerView.smoothScrollToPosition(position);

            // Guards the index, since position can reach the list size when recorded answers still
            // fall short of the question count.
            if (ienQuestions != null && position < ienQuestions.size()) {

                setTitle(ienQuestions.get(position).getQuestionTypeCode());

                ienCurrentQuestions = new ArrayList<>();
                ienQuestionsModel = new QuestionsAnswerModelV2().new IenQuestion();
                ienQuestionsModel = ienQuestions.get(position);
                ienCurrentQuestions.add(ienQuestionsModel);

                questionViewAdapter = new QuestionViewAdapterV2(ienCurrentQuestions, context, questionType);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewQuestions.setLayoutManager(layoutManager);
                recyclerViewQuestions.setItemAnimator(new DefaultItemAnimator());
                recyclerViewQuestions.setAdapter(questionViewAdapter);
            }
        }


    }


    @Override
    public void setTitle(int type) {
        // Maps the question type code to an instruction. Code 3 is matching by colour, 6 is
        // ordering, 0 to 2 are picking the correct answer, 4 is filling the blank, and any other
        // code gets the final-result caption.
        switch (type) {
            case 3:
                title.setText("اختار لون الإجابة المناسبة في القائمة (ب) للأسئلة في القائمة (أ)");
                break;
            case 6:
                title.setText("رتب ما يلي");
                break;
            case 1:
            case 0:
            case 2:
                title.setText("اختر الإجابة الصحيحة");
                break;
            case 4:
                title.setText("اكمل مكان الفراغ");
                break;
            default:
                title.setText("النتيجه النهائية");
                break;
        }
    }

    /**
     * Codes 0 to 2 need at least one selected answer, and code 4 needs at least one answer title.
     * Codes 3 and 6 reject any zero entry in answers, and 3 also needs getQuestionAnswers to be
     * non-null. Any other code always passes. For example, code 6 with answers [2,0,1] returns
     * false.
     */
    public boolean validateAnswer(QuestionsAnswerModelV2.IenQuestion currentQuestionModel) {
        switch (currentQuestionModel.getQuestionTypeCode()) {
            case 0:
                return currentQuestionModel.getAnswer().getAnswers().size() > 0;
            case 1:
                return currentQuestionModel.getAnswer().getAnswers() != null
                        && currentQuestionModel.getAnswer().getAnswers().size() > 0;
            case 2:
                return (currentQuestionModel.getAnswer().getAnswers() != null
                        && currentQuestionModel.getAnswer().getAnswers().size() > 0);
            case 3:
                if (currentQuestionModel.getQuestionAnswers() != null
                        && currentQuestionModel.getAnswer().getAnswers() != null) {
                    for (int i = 0; i < currentQuestionModel.getAnswer().getAnswers().size(); i++) {
                        if (currentQuestionModel.getAnswer().getAnswers().get(i) == 0) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                return true;
            case 4:
                return currentQuestionModel.getAnswer().getAnswersTitles().size() > 0;
            case 6:
                if (currentQuestionModel.getAnswer().getAnswers() != null) {
                    for (int i = 0; i < currentQuestionModel.getAnswer().getAnswers().size(); i++) {
                        if (currentQuestionModel.getAnswer().getAnswers().get(i) == 0) {
                            return false;
                        }
                    }
                    return true;
                } else
                    return false;
            default:
                return true;

        }
    }

    @Override
    public void failed(VolleyError error) {
        HideProgress();
        MainApplication.validate(R.string.failed_msg, this);
    }

    @Override
    public void verifyExamSuccess(VerifyExamResponse.Results mResults) {
        HideProgress();
        // Set before the dialog so that BackBtn, when the dialog's callback runs it, takes the
        // finish path.
        isDone = true;
        MainApplication.Toast("تم حل الاختبار بنجاح ", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
            @Override
            public void run() {
                BackBtn();
            }
        });
    }

    @Click(R.id.back_btn)
    protected void BackBtn() {
        if (isDone) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else MainApplication.Toast2("هل انت متأكد من انهاء الإختبار ؟",
                SweetAlertDialog.WARNING_TYPE,
                new Runnable() {
                    @Override
                    public void run() {
                        // This calls super.onBackPressed rather than this class's own override.
                        // The override calls BackBtn, so going through it would reopen this dialog
                        // instead of leaving.
                        ExamsQuestionsAnswerActivity.super.onBackPressed();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Sends the system back action through BackBtn, so leaving an unfinished exam always asks
        // for confirmation first.
        BackBtn();
    }

}
