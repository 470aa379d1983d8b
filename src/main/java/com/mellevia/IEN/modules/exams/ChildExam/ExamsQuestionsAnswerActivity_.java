/*
 * Subclass of ExamsQuestionsAnswerActivity that binds the question-answering screen's views, wires
 * its toolbar and next-question clicks, and reads the exam id and title from the launching Intent.
 * onCreate injects the two string extras before the base onCreate and sets
 * exams_question_answer_layout afterwards. That setContentView notifies the instance notifier,
 * whose onViewChanged fills twenty-three view fields and then calls onAfterViewsAnnotation and
 * AfterViews. IntentBuilder_ lets callers start the screen from a Context or a Fragment with
 * examId and examTitle set.
 */
package com.mellevia.IEN.modules.exams.ChildExam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamsQuestionsAnswerActivity_
    extends ExamsQuestionsAnswerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys used by injectExtras_ when reading and by the builder's examId and examTitle setters
     * when writing, so both ends match.
     */
    public final static String EXAM_ID_EXTRA = "examId";
    public final static String EXAM_TITLE_EXTRA = "examTitle";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in the instance notifier while init_ runs makes registerOnViewChangedListener
        // attach this activity to it. Putting the previous notifier back afterwards keeps the swap
        // local to this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the extras and the base onCreate, so examId and examTitle are
        // already filled when onViewChanged calls AfterViews.
        setContentView(R.layout.exams_question_answer_layout);
    }

    /**
     * Plain findViewById lookup, which returns null for ids absent from the layout; the click-view
     * null checks in onViewChanged depend on this.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Prepares mLayoutInflater and mApp before any view exists, so the base class can use them
     * from AfterViews.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * All three overloads notify after the base call, so the view lookups see the newly set
     * content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Both factory methods return a builder whose start methods launch this subclass, not the base
     * activity.
     */
    public static ExamsQuestionsAnswerActivity_.IntentBuilder_ intent(Context context) {
        return new ExamsQuestionsAnswerActivity_.IntentBuilder_(context);
    }

    public static ExamsQuestionsAnswerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExamsQuestionsAnswerActivity_.IntentBuilder_(fragment);
    }

    /**
     * Field lookups are not null-checked, so a view missing from the layout leaves its field null;
     * only the click targets below are guarded.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        recyclerViewQuestions = hasViews.internalFindViewById(R.id.recyclerquestions);
        timer = hasViews.internalFindViewById(R.id.timer);
        txtNumQuestions = hasViews.internalFindViewById(R.id.txtNumQuestions);
        txtExamDegree = hasViews.internalFindViewById(R.id.txtExamDegree);
        txtDurationInMinutes = hasViews.internalFindViewById(R.id.txtDurationInMinutes);
        txtDurationInMinutesLabel = hasViews.internalFindViewById(R.id.txtDurationInMinutesLabel);
        timerLabel = hasViews.internalFindViewById(R.id.timerLabel);
        recyclerView = hasViews.internalFindViewById(R.id.recycler);
        circularProgress = hasViews.internalFindViewById(R.id.circularProgress);
        resultRelative = hasViews.internalFindViewById(R.id.results);
        nextQuestion = hasViews.internalFindViewById(R.id.next_question_layout);
        nextTextView = hasViews.internalFindViewById(R.id.next);
        previous = hasViews.internalFindViewById(R.id.previous);
        emotions = hasViews.internalFindViewById(R.id.smile_chat);
        appreciate = hasViews.internalFindViewById(R.id.txt_conseil);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        title = hasViews.internalFindViewById(R.id.title);
        imgLoader = hasViews.internalFindViewById(R.id.img_service_loader);
        text_layout = hasViews.internalFindViewById(R.id.text_layout);
        buttonView = hasViews.internalFindViewById(R.id.buttonView);
        lesson_link = hasViews.internalFindViewById(R.id.lesson_link);
        lesson_next = hasViews.internalFindViewById(R.id.lesson_next);
        View view_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_menu!= null) {
            view_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsQuestionsAnswerActivity_.this.toolbar_menu();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsQuestionsAnswerActivity_.this.toolbar_back();
                }

            });
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsQuestionsAnswerActivity_.this.BackBtn();
                }

            });
        }
        // nextQuestion is both a bound field and a click target, so the same view the base class
        // holds also triggers MoveToNextQuestion.
        if (nextQuestion!= null) {
            nextQuestion.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsQuestionsAnswerActivity_.this.MoveToNextQuestion();
                }

            });
        }
        // Runs after every lookup and listener, so AfterViews can use any bound field.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Each extra is copied only when its key is present, so a missing key keeps the field's
     * current value; a key mapped to null still sets the field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXAM_ID_EXTRA)) {
                examId = ((String) extras_.getString(EXAM_ID_EXTRA));
            }
            if (extras_.containsKey(EXAM_TITLE_EXTRA)) {
                examTitle = ((String) extras_.getString(EXAM_TITLE_EXTRA));
            }
        }
    }

    /**
     * Reads both extras again for a replacing Intent, without touching any views.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExamsQuestionsAnswerActivity_.IntentBuilder_>
    {

        /**
         * Non-null only through the Fragment constructor; when set, startForResult routes through
         * the fragment so that it receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExamsQuestionsAnswerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExamsQuestionsAnswerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Falls back to plain startActivity for a non-Activity context, in which case requestCode
         * has no effect and no result comes back; the returned PostActivityStarter wraps the same
         * context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the exam id under the key injectExtras_ reads and returns the builder for
         * chaining.
         */
        public ExamsQuestionsAnswerActivity_.IntentBuilder_ examId(String examId) {
            return super.extra(EXAM_ID_EXTRA, examId);
        }

        /**
         * Stores the exam title under the key injectExtras_ reads and returns the builder for
         * chaining.
         */
        public ExamsQuestionsAnswerActivity_.IntentBuilder_ examTitle(String examTitle) {
            return super.extra(EXAM_TITLE_EXTRA, examTitle);
        }

    }

}
