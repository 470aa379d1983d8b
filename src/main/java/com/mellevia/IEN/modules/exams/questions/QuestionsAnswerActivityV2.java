/*
 * Runs a self-assessment quiz for a lesson or a set of units, one question at a time, and ends
 * with a scored result screen. Questions are fetched on startup. Each answer is checked locally by
 * validateAnswer and then sent to ExamsServices.VerifyAnswer. The reply comes back to
 * verifyAnswerSuccess, which either advances to the next question or shows a hint. The fields
 * position, userAnswersList and userAnswersProgressList carry the state between these callbacks,
 * and once every question has an answer the percentage is computed here and shown through
 * verifyExamSuccess.
 */
package com.mellevia.IEN.modules.exams.questions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.android.volley.VolleyError;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.ExamsServices;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.GetQuestionsListener;
import com.mellevia.IEN.api.controller.VerifyAnswerListener;
import com.mellevia.IEN.api.controller.VerifyExamListener;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.model.SelfAssesmentAnswer;
import com.mellevia.IEN.model.VerifyExamResponse;
import com.mellevia.IEN.modules.exams.QuestionHintDialog;
import com.mellevia.IEN.modules.exams.questions.adapter.QuestionCorrectAdapterV2;
import com.mellevia.IEN.modules.exams.questions.adapter.QuestionViewAdapterV2;
import com.mellevia.IEN.utils.DonutProgress;
import com.mellevia.IEN.utils.Utils;
import com.mellevia.IEN.utils.custom.CenterLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.question_answer_layout)
public class QuestionsAnswerActivityV2 extends BaseActivity
        implements GetQuestionsListener, VerifyAnswerListener, VerifyExamListener {

    /**
     * Unit ids to fetch questions for; used only when LessonId is null.
     */
    @Extra
    ArrayList<Integer> UnitIds;

    /**
     * When non-null, questions are fetched by this lesson id, and UnitIds is not used.
     */
    @Extra
    String LessonId;
    String duration;

    double finalResult;
    @ViewById(R.id.buttonView)
    LinearLayout buttonView;
    @ViewById(R.id.circularProgress)
    DonutProgress circularProgress;
    protected QuestionsAnswerModelV2.IenQuestion ienQuestionsModel;
    @ViewById(R.id.toolbar_back)
    protected ImageView toolbar_back;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.toolbar_menu)
    protected ImageView toolbar_menu;
    ImageView imgLoader;
    @ViewById(R.id.txtDurationInMinutes)
    TextView txtDurationInMinutes;
    @ViewById(R.id.results)
    LinearLayout resultRelative;
    Context context;
    @ViewById(R.id.smile_chat)
    ImageView emotions;
    @ViewById(R.id.txtExamDegree)
    TextView txtExamDegree;
    @ViewById(R.id.txt_conseil)
    TextView appreciate;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.lesson_link)
    Button lesson_link;
    @ViewById(R.id.lesson_next)
    Button lesson_next;
    @Extra
    String lessonTitle;
    @Extra
    String lessonURl;
    @Extra
    int nextLessonId;
    @ViewById(R.id.next)
    Button nextTextView;

    /**
     * Answer objects already submitted, each kept at most once; its size compared with the
     * question count decides when the quiz is finished.
     */
    public List<SelfAssesmentAnswer> userAnswersList;
    /**
     * One status string per question, filled with "2" when questions arrive and set to "1" on a
     * correct answer; the progress adapter shows this same list, and the score counts its "1"
     * entries.
     */
    public List<String> userAnswersProgressList;

    /**
     * Index of the current question; -1 until the first press of the next button sets it to 0.
     */
    int position = -1;

    @ViewById(R.id.recycler)
    RecyclerView questionCorrectRecyclerView;
    QuestionCorrectAdapterV2 questionCorrectAdapter;
    @ViewById(R.id.progress_view)
    LinearLayout progress_view;
    @ViewById(R.id.recyclerquestions)
    RecyclerView recyclerViewQuestions;
    QuestionViewAdapterV2 questionViewAdapter;
    private int questionType = 0;

    // Timer
    CountDownTimer countDownTimer;
    @ViewById(R.id.timerLabel)
    View timerLabel;
    @ViewById(R.id.txtDurationInMinutesLabel)
    View txtDurationInMinutesLabel;
    @ViewById(R.id.timer)
    TextView timer;
    @ViewById(R.id.next_question_layout)
    RelativeLayout nextQuestion;
    List<QuestionsAnswerModelV2.IenQuestion> ienQuestions;
    /**
     * Holds only the question on screen, so the question adapter always receives a one-item list.
     */
    List<QuestionsAnswerModelV2.IenQuestion> ienCurrentQuestions;

    @ViewById(R.id.txtNumQuestions)
    TextView txtNumQuestions;
    @ViewById(R.id.text_layout)
    LinearLayout text_layout;
    /**
     * Set once the result screen is shown, so back then leaves without asking for confirmation.
     */
    boolean IsDone = false;

    @AfterViews
    protected void AfterViews() {
        ButterKnife.bind(this);
        imgLoader = findViewById(R.id.img_service_loader);

        context = this;
        userAnswersProgressList = new ArrayList<>();
        userAnswersList = new ArrayList<>();

        // The type is fixed to self assessment here, so the check below always passes and the
        // fetch always starts.
        questionType = Utils.QuestionsType.SELF_ASSEMENT.getValue();


        toolbar_title.setText(lessonTitle);

        if(questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue()){
            ShowProgress();
            // LessonId takes precedence; if both extras are null no request is made and the
            // progress view stays up.
            if (LessonId != null) {
                ExamsServices.GetQuestionsByLessonId(this, LessonId);

            } else if (UnitIds != null) {
                ExamsServices.GetQuestionsByUnitIds(this, UnitIds);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locks the requested orientation to whichever one the device has just switched to, so it
        // stays there.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only when one exists, so the null check guards screens that never
        // started it.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public void CheckQuestions() {
        // The third argument reverses the horizontal layout, so the progress strip fills from the
        // far end.
        CenterLayoutManager layoutManager
                = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        questionCorrectRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list object that later code changes in place before calling
        // notifyDataSetChanged, so the list must not be replaced.
        questionCorrectAdapter = new QuestionCorrectAdapterV2(userAnswersProgressList, context);
        questionCorrectRecyclerView.setAdapter(questionCorrectAdapter);

        if (questionType == Utils.QuestionsType.EXAM.getValue() ||
                questionType == Utils.QuestionsType.HOME_WORK.getValue() ||
                questionType == Utils.QuestionsType.QUIZ.getValue() ||
                questionType == Utils.QuestionsType.QUESTION.getValue()) {
            questionCorrectRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getQuestionsListSuccess(List<QuestionsAnswerModelV2.IenQuestion> list) {

        HideProgress();
        ienQuestions = list;
        // A null or empty result goes to the else branch, which shows an error and leaves the
        // screen once the message's callback runs.
        if (ienQuestions != null && ienQuestions.size() > 0) {
            ienCurrentQuestions = new ArrayList<>();
            ienQuestionsModel = new QuestionsAnswerModelV2().new IenQuestion();
            setTitle(ienQuestions.get(0).getQuestionTypeCode());
            // Adds one "2" per question; for example, 5 questions give ["2","2","2","2","2"], and
            // this must be done before CheckQuestions builds the progress adapter.
            for (int i = 0; i < ienQuestions.size(); i++) {
                userAnswersProgressList.add("2");
            }
            CheckQuestions();

            ienQuestionsModel = ienQuestions.get(0);
            ienCurrentQuestions.add(ienQuestionsModel);
            questionViewAdapter = new QuestionViewAdapterV2(ienCurrentQuestions, context, questionType);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerViewQuestions.setLayoutManager(mLayoutManager);
            recyclerViewQuestions.setItemAnimator(new DefaultItemAnimator());
            recyclerViewQuestions.setAdapter(questionViewAdapter);
        } else {
            MainApplication.Toast(getResources().getString(R.string.no_question), SweetAlertDialog.ERROR_TYPE, new Runnable() {
                @Override
                public void run() {
                    QuestionsAnswerActivityV2.super.onBackPressed();
                }
            });
        }
    }

    @Click(R.id.next)
    public void MoveToNextQuestion() {

        // With no questions loaded, the button does nothing.
        if (ienQuestions != null && ienQuestions.size() > 0) {

            if (position == -1) {
                position = 0;
            }

            // While some questions are still unanswered, the current answer is validated first and
            // only a valid one is sent to the server.
            if (userAnswersList.size() < ienQuestions.size()) {
                if (validateAnswer(ienQuestions.get(position)))

                {
                    // The answer is recorded before the server checks it; the contains test keeps
                    // a retry of the same question from counting twice.
                    if (!userAnswersList.contains(ienQuestions.get(position).getAnswer())) userAnswersList.add(ienQuestions.get(position).getAnswer());
                    CheckCorrectAnswer(ienQuestions.get(position).getAnswer());

                } else {
                    MainApplication.validate(R.string.question_error_message, this);
                }
            } else {
                // Reached once every question has an answer; the score is worked out here instead
                // of by a server call.
                ShowProgress();

                double correctAnswers = 0;
                for (String x : userAnswersProgressList) {
                    if (x.equals("1"))
                        correctAnswers++;
                }

                // Share of "1" entries as a percentage; for example, 3 correct out of 4 gives 3.0
                // / 4 * 100 = 75.0.
                finalResult = (correctAnswers / (double) userAnswersProgressList.size()) * 100;

                VerifyExamResponse verifyExamResponse = new VerifyExamResponse();
                // Results is an inner class, so it is created through the outer response instance
                // and passed straight to verifyExamSuccess.
                VerifyExamResponse.Results results = verifyExamResponse.new Results();

                results.setPercent(finalResult);
                verifyExamSuccess(results);

            }
        }

    }

    /**
     * Called only after the server confirms a correct answer, with result "1".
     */
    public void MoveToNextQuestionAnswer(String result) {

        if (ienQuestions != null && ienQuestions.size() > 1) {
            // The label changes while position still points at the second-to-last question, so it
            // is already in place when the last question appears after position++.
            if (position == ienQuestions.size() - 2)
                nextTextView.setText("تم");
        }

        // When every question has an answer, the status of the current one is stored and the final
        // score is computed rather than advancing.
        if (userAnswersList.size() == ienQuestions.size()) {
            userAnswersProgressList.set(position, result);
            questionCorrectAdapter.notifyDataSetChanged();

            ShowProgress();

            double correctAnswers = 0;
            for (String x : userAnswersProgressList) {
                if (x.equals("1"))
                    correctAnswers++;
            }

            finalResult = (correctAnswers / (double) userAnswersProgressList.size()) * 100;

            VerifyExamResponse verifyExamResponse = new VerifyExamResponse();
            VerifyExamResponse.Results results = verifyExamResponse.new Results();

            results.setPercent(finalResult);
            verifyExamSuccess(results);
        } else {
            // Marks the current question's status, moves to the next index and scrolls the
            // progress strip to it.
            userAnswersProgressList.set(position, result);
            questionCorrectAdapter.notifyDataSetChanged();
            position++;
            questionCorrectRecyclerView.smoothScrollToPosition(position);

            // Builds a new one-item list and a new adapter for the new question instead of
            // updating the old adapter.
            if (ienQuestions != null && position < ienQuestions.size()) {
                setTitle(ienQuestions.get(position).getQuestionTypeCode());

                ienCurrentQuestions = new ArrayList<>();
                ienQuestionsModel = new QuestionsAnswerModelV2().new IenQuestion();
                ienQuestionsModel = ienQuestions.get(position);

                ienCurrentQuestions.add(ienQuestionsModel);
                questionViewAdapter = new QuestionViewAdapterV2(ienCurrentQuestions, context, questionType);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerViewQuestions.setLayoutManager(mLayoutManager);
                recyclerViewQuestions.setItemAnimator(new DefaultItemAnimator());
                recyclerViewQuestions.setAdapter(questionViewAdapter);
            }
        }
    }

    @Override
    public void setTitle(int questionTypeCode) {
        // Picks the instruction heading from the question type code. Codes 0 and 2 share a
        // heading, and any code not listed, such as 5 or the 7 passed by verifyExamSuccess, shows
        // the final-result heading.
        switch (questionTypeCode) {
            case 0:
                title.setText("اختر الإجابة الصحيحة");
                break;
            case 1:
                title.setText("اختر الإجابات الصحيحة");
                break;
            case 2:
                title.setText("اختر الإجابة الصحيحة");
                break;
            case 3:
                title.setText("اختار لون الإجابة المناسبة في القائمة (ب) للأسئلة في القائمة (أ)");
                break;
            case 4:
                title.setText("اكمل مكان الفراغ");
                break;
            case 6:
                title.setText("رتب ما يلي");
                break;
            default:
                title.setText("النتيجة النهائية");
        }
    }

    /**
     * Reports whether any value appears twice, returning at the first repeat; an empty list gives
     * false.
     */
    boolean duplicates(List<Long> list) {
        Set<Long> set = new HashSet<>();
        for (Long value : list) {
            if (set.contains(value)) {
                return true;
            }
            set.add(value);
        }
        return false;
    }

    /**
     * Checks locally whether the current question has a usable answer before it goes to the
     * server. Type 5 and unknown codes are always accepted; the other types require a non-empty
     * selection, or for types 3 and 6 a selection with no zero slots.
     */
    public boolean validateAnswer(QuestionsAnswerModelV2.IenQuestion ienQuestion) {
        switch (ienQuestion.getQuestionTypeCode()) {
            case 0:
                if (ienQuestion.getAnswer().getAnswers().size() > 0) {

                    return true;
                } else
                    return false;
            case 1:
                if (ienQuestion.getAnswer().getAnswers() != null && ienQuestion.getAnswer().getAnswers().size() > 0) {

                    return true;
                } else
                    return false;
            case 2:
                if (ienQuestion.getAnswer().getAnswers() != null && ienQuestion.getAnswer().getAnswers().size() > 0) {

                    return true;
                } else
                    return false;

            case 3:
                // Type 3 is a matching question: items flagged isleft are counted as questions
                // (qst) and the others as answers (ans).
                if (ienQuestion.getQuestionAnswers() != null && ienQuestion.getAnswer().getAnswers() != null) {

                    int qst = 0;
                    int ans = 0;

                    for (QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer ienQuestionAnswer : ienQuestion.getQuestionAnswers()) {
                        if (ienQuestionAnswer.isleft())
                            qst++;
                        else
                            ans++;
                    }

                    if (ans > qst) {
                        // Give each empty slot a unique negative value so only real answers count as duplicates
                        List<Long> copiedList = new ArrayList<>();
                        // The zeros are changed in a copy so the answer list itself keeps its
                        // zeros.
                        copiedList.addAll(ienQuestion.getAnswer().getAnswers());
                        int count = 0;
                        for (int i = 0; i < copiedList.size(); i++) {
                            if (copiedList.get(i) == 0) {
                                // Each empty slot becomes a distinct negative number, -(i + 100),
                                // so empty slots never match each other or a real id. For example,
                                // with 3 left and 5 right items, [4,0,7,0,9] becomes
                                // [4,-101,7,-103,9], giving count 2 = 5 - 3 and no repeats, so the
                                // answer is valid.
                                copiedList.set(i, -1L * (i + 100));
                                count++;
                            }
                        }
                        // When the list has more right-side items than left-side ones, the answer
                        // is valid only if one slot per extra right-side item is left empty and no
                        // real choice repeats.
                        return count == (ans - qst) && !duplicates(copiedList);

                    } else {
                        // With no extra right-side items, any empty slot (0) or any repeated
                        // choice makes the answer invalid, while an empty answer list is accepted.
                        if (ienQuestion.getAnswer().getAnswers().size() > 0) {
                            if (duplicates(ienQuestion.getAnswer().getAnswers()))
                                return false;
                            else {
                                for (int i = 0; i < ienQuestion.getAnswer().getAnswers().size(); i++) {
                                    if (ienQuestion.getAnswer().getAnswers().get(i) == 0)
                                        return false;
                                }

                                return true;
                            }
                        } else
                            return true;

                    }
                } else
                    return false;
            case 4:
                // Fill-in-the-blank answers are stored as titles, so at least one title must be
                // present.
                return ienQuestion.getAnswer().getAnswersTitles().size() > 0;
            case 5:
                break;
            case 6:
                // Ordering questions need a non-null list with no slot left at 0.
                if (ienQuestion.getAnswer().getAnswers() != null) {
                    for (int i =0; i < ienQuestion.getAnswer().getAnswers().size(); i++)
                    if (ienQuestion.getAnswer().getAnswers().get(i) == 0)
                        return false;
                    return true;
                }
                return false;

            default:
                return true;
        }
        return true;
    }

    public void CheckCorrectAnswer(SelfAssesmentAnswer selfAssesmentAnswer) {
        // The progress view stays up until verifyAnswerSuccess or failed hides it.
        ShowProgress();
        ExamsServices.VerifyAnswer(this, selfAssesmentAnswer, this);
    }


    @Override
    public void verifyAnswerSuccess(boolean response) {
        HideProgress();
        // On a wrong answer position does not change, so the same question stays on screen for
        // another try once the hint is closed.
        if (response) {
            MainApplication.successMessage(R.string.question_success, this);
            MoveToNextQuestionAnswer("1");
        } else {
            // The hint image is turned into a full URL only when the question has an image path;
            // otherwise null is passed.
            QuestionHintDialog hintDialog = new QuestionHintDialog(this, ienQuestions.get(position).getHint(),
                    ienQuestions.get(position).getImagePath()!=null?
                            Constants.GetFullPath(ienQuestions.get(position).getImagePath(), RetrofitHelper.RequestType.LMS_URL):null);
            hintDialog.show();
            // The window is resized after show() so the hint dialog fills the screen.
            Window window = hintDialog.getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void failed(VolleyError error) {
        HideProgress();
        MainApplication.validate(R.string.failed_msg, this);
    }

    @Override
    public void verifyExamSuccess(VerifyExamResponse.Results results) {
        // Called locally with a percentage from MoveToNextQuestion or MoveToNextQuestionAnswer; it
        // hides the question views and shows the result panel.
        IsDone = true;
        HideProgress();
        double result = results.getPercent();
        // The percentage is cut to an int for banding; for example, 66.67 becomes 66 and takes the
        // 50 to 75 band.
        int res = (int) results.getPercent();

        recyclerViewQuestions.setVisibility(View.GONE);
        resultRelative.setVisibility(View.VISIBLE);
        nextQuestion.setVisibility(View.GONE);

        circularProgress.setProgress((int) results.getPercent());
        setTitle(7);

        buttonView.setVisibility(View.GONE);

        // Only the two lowest bands show the button row, with the lesson link visible and the
        // next-lesson button hidden; for example, 1 correct out of 4 gives 25 and lands here.
        if (res <= 25) {
            resultRelative.setBackgroundResource(R.color.status3_color1);
            text_layout.setBackgroundResource(R.color.status3_color2);
            emotions.setBackgroundResource(R.drawable.ic_status_3_icon);
            circularProgress.setFinishedStrokeColor(getResources().getColor(R.color.status3_color2));
            appreciate.setText("لم تتمكن من الإجابة على هذا الاختبار نأمل مراجعة الدرس وإعادة الاختبار من جديد");
            buttonView.setVisibility(View.VISIBLE);
            lesson_link.setBackgroundColor(getResources().getColor(R.color.button3_color));
            lesson_link.setTextColor(getResources().getColor(R.color.button3_text));
            lesson_next.setBackgroundColor(getResources().getColor(R.color.button3_color));
            lesson_next.setTextColor(getResources().getColor(R.color.button3_text));
            lesson_next.setVisibility(View.GONE);

        } else if (res > 25 && res <= 50) {
            resultRelative.setBackgroundResource(R.color.status2_color1);
            text_layout.setBackgroundResource(R.color.status2_color2);
            emotions.setBackgroundResource(R.drawable.ic_status_2_icon);
            appreciate.setText("نأمل مراجعة الدرس وإعادة الاختبار من جديد");
            buttonView.setVisibility(View.VISIBLE);
            lesson_link.setBackgroundColor(getResources().getColor(R.color.button2_color));
            lesson_link.setTextColor(getResources().getColor(R.color.button2_text));
            lesson_next.setBackgroundColor(getResources().getColor(R.color.button2_color));
            lesson_next.setTextColor(getResources().getColor(R.color.button2_text));
            lesson_next.setVisibility(View.GONE);

        } else if (res >= 50 && res <= 75) {
            resultRelative.setBackgroundResource(R.color.status1_color1);
            text_layout.setBackgroundResource(R.color.status1_color2);
            emotions.setBackgroundResource(R.drawable.ic_status_1_icon);
            appreciate.setText("رائع ... اقتربت من النسبة النهائية نرجو مراجعة إجاباتك الخطأ");
        } else if ((res >= 75) || (res == 100)) {
            resultRelative.setBackgroundResource(R.color.status0_color1);
            text_layout.setBackgroundResource(R.color.status0_color2);
            emotions.setBackgroundResource(R.drawable.ic_status_0_icon);
            appreciate.setText("ممتاز ... نتمنى لك المزيد من التوفيق والنجاح في كل المقررات");

        }
    }

    @Click(R.id.lesson_link)
    protected void openLesson(){

        // With no lesson URL a message is shown instead of starting a view intent.
        if (TextUtils.isEmpty(lessonURl)) {
            MainApplication.Toast("لا يوجد رابط للدرس");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lessonURl));
            // Starting the view intent can throw when no app can open the link, so the error is
            // caught and shown as a message.
            try {
                startActivity(intent);
            }catch (Exception e){
                MainApplication.Toast("حدث خطأ في عرض الدرس");
            }
        }
    }

    @Click(R.id.toolbar_back)
    public void back() {
        // Before the result screen, leaving needs confirmation; the callback calls the base back
        // behaviour directly so it does not loop back into this check.
        if (IsDone)
            super.onBackPressed();
        else
            MainApplication.Toast2("هل أنت متأكد من انهاء التقييم  ؟", SweetAlertDialog.WARNING_TYPE, new Runnable() {
                @Override
                public void run() {
                    QuestionsAnswerActivityV2.super.onBackPressed();
                }
            });

    }

    @Override
    public void onBackPressed() {
        // An open side menu, kept by the base class, is closed first; otherwise the back press
        // goes through the same confirmation as the toolbar back button.
        if (slidingRootNav != null && slidingRootNav.isMenuOpened()) {
            slidingRootNav.closeMenu();
        } else
            back();
    }
}
