/*
 * Subclass of QuestionsAnswerActivityV2 that prepares the quiz screen. onCreate sets
 * mLayoutInflater and mApp, copies the intent extras into fields, runs the base onCreate and sets
 * question_answer_layout. Setting the content fires the activity's notifier, which calls
 * onViewChanged: it assigns the many view fields, attaches four clicks and runs
 * onAfterViewsAnnotation, then AfterViews. setIntent copies the extras again. IntentBuilder_
 * writes each extra under the same key that injectExtras_ reads, so the two stay paired.
 */
package com.mellevia.IEN.modules.exams.questions;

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

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launched in place of QuestionsAnswerActivityV2. It injects the extras (a lesson id or unit ids,
 * the lesson title and link, the next lesson id), binds the views and clicks, then calls
 * AfterViews.
 */
public final class QuestionsAnswerActivityV2_
        extends QuestionsAnswerActivityV2
        implements HasViews, OnViewChangedListener {

    /** The keys equal the annotated field names. */
    public static final String UNIT_IDS_EXTRA = "UnitIds";
    /**
     * Each key is shared by the builder setter that writes it and by injectExtras_, which reads
     * it.
     */
    public static final String LESSON_ID_EXTRA = "LessonId";
    public static final String LESSON_TITLE_EXTRA = "lessonTitle";
    public static final String LESSON_URL_EXTRA = "lessonURl";
    public static final String NEXT_LESSON_ID_EXTRA = "nextLessonId";
    /**
     * Its only listener is this activity, registered in init_ while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registered in init_ attaches to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier comes back before setContentView, while this activity's own
        // notifier is the one that fires.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds the views and runs AfterViews.
        setContentView(R.layout.question_answer_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /** Extras are injected before super.onCreate, so they are set before any view callback. */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // mApp comes from the application's singleton and not from getApplication().
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Every overload notifies after setting content, so each call rebinds the fields and clicks
     * and runs AfterViews again.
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
     * Returns a builder whose setters add the extras listed above before the screen is started.
     */
    public static QuestionsAnswerActivityV2_.IntentBuilder_ intent(Context context) {
        return new QuestionsAnswerActivityV2_.IntentBuilder_(context);
    }

    public static QuestionsAnswerActivityV2_.IntentBuilder_ intent(Fragment fragment) {
        return new QuestionsAnswerActivityV2_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Several fields differ from their ids: resultRelative is results, emotions is smile_chat,
        // appreciate is txt_conseil, questionCorrectRecyclerView is recycler,
        // recyclerViewQuestions is recyclerquestions and nextQuestion is next_question_layout.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        buttonView = hasViews.internalFindViewById(R.id.buttonView);
        circularProgress = hasViews.internalFindViewById(R.id.circularProgress);
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        txtDurationInMinutes = hasViews.internalFindViewById(R.id.txtDurationInMinutes);
        resultRelative = hasViews.internalFindViewById(R.id.results);
        emotions = hasViews.internalFindViewById(R.id.smile_chat);
        txtExamDegree = hasViews.internalFindViewById(R.id.txtExamDegree);
        appreciate = hasViews.internalFindViewById(R.id.txt_conseil);
        title = hasViews.internalFindViewById(R.id.title);
        lesson_link = hasViews.internalFindViewById(R.id.lesson_link);
        lesson_next = hasViews.internalFindViewById(R.id.lesson_next);
        // nextTextView and view_next are the same view with id next: the field holds it and the
        // click is attached to it.
        nextTextView = hasViews.internalFindViewById(R.id.next);
        questionCorrectRecyclerView = hasViews.internalFindViewById(R.id.recycler);
        progress_view = hasViews.internalFindViewById(R.id.progress_view);
        recyclerViewQuestions = hasViews.internalFindViewById(R.id.recyclerquestions);
        timerLabel = hasViews.internalFindViewById(R.id.timerLabel);
        txtDurationInMinutesLabel = hasViews.internalFindViewById(R.id.txtDurationInMinutesLabel);
        timer = hasViews.internalFindViewById(R.id.timer);
        nextQuestion = hasViews.internalFindViewById(R.id.next_question_layout);
        txtNumQuestions = hasViews.internalFindViewById(R.id.txtNumQuestions);
        text_layout = hasViews.internalFindViewById(R.id.text_layout);
        // The clickable views are looked up again as plain Views, so a click is attached only when
        // the id exists.
        View view_next = hasViews.internalFindViewById(R.id.next);
        View view_lesson_link = hasViews.internalFindViewById(R.id.lesson_link);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        // Null checks let a layout without these views still bind.
        if (view_next != null) {
            view_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping next moves the quiz on through MoveToNextQuestion.
                    QuestionsAnswerActivityV2_.this.MoveToNextQuestion();
                }
            });
        }
        if (view_lesson_link != null) {
            view_lesson_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the lesson link calls openLesson.
                    QuestionsAnswerActivityV2_.this.openLesson();
                }
            });
        }
        // The toolbar back arrow asks before leaving an unfinished quiz, like the system back.
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionsAnswerActivityV2_.this.back();
                }
            });
        }
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu click goes to toolbar_menu(), the method of that name, not the
                    // field.
                    QuestionsAnswerActivityV2_.this.toolbar_menu();
                }
            });
        }
        // The base-class hook runs before this class's AfterViews.
        onAfterViewsAnnotation();
        // AfterViews runs last, when every field above is assigned and every click is attached.
        AfterViews();
    }

    /**
     * Copies each extra that is present into its field and overwrites any value already there.
     * Example: an intent built with UnitIds(ids) and lessonTitle(t) sets those two fields only, so
     * LessonId and lessonURl stay null.
     */
    private void injectExtras_() {
        // A missing key leaves the field default in place (null, or 0 for nextLessonId).
        Bundle extras_ = getIntent().getExtras();
        // getExtras() is null for an intent without extras, and then no field changes.
        if (extras_ != null) {
            if (extras_.containsKey(UNIT_IDS_EXTRA)) {
                // Read back as a Serializable, which is how the UnitIds setter stores its
                // ArrayList.
                UnitIds = ((ArrayList<Integer>) extras_.getSerializable(UNIT_IDS_EXTRA));
            }
            if (extras_.containsKey(LESSON_ID_EXTRA)) {
                LessonId = extras_.getString(LESSON_ID_EXTRA);
            }
            if (extras_.containsKey(LESSON_TITLE_EXTRA)) {
                lessonTitle = extras_.getString(LESSON_TITLE_EXTRA);
            }
            if (extras_.containsKey(LESSON_URL_EXTRA)) {
                lessonURl = extras_.getString(LESSON_URL_EXTRA);
            }
            if (extras_.containsKey(NEXT_LESSON_ID_EXTRA)) {
                // Stored as an int by the nextLessonId setter and read with getInt to match.
                nextLessonId = extras_.getInt(NEXT_LESSON_ID_EXTRA);
            }
        }
    }

    /**
     * After super.setIntent, getIntent() returns the new intent, so extras are read from it. Keys
     * absent there leave the old values in place. Views and AfterViews do not run again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the launch Intent; each setter returns the builder, so calls chain.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<QuestionsAnswerActivityV2_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor, so the result goes back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionsAnswerActivityV2_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity is used as the context.
            super(fragment.getActivity(), QuestionsAnswerActivityV2_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result in its own onActivityResult. An Activity context starts
            // with the request code and options. Any other context starts plainly, without a
            // result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Goes in as a Serializable ArrayList, matching the read in injectExtras_.
         */
        public QuestionsAnswerActivityV2_.IntentBuilder_ UnitIds(ArrayList<Integer> UnitIds) {
            return super.extra(UNIT_IDS_EXTRA, UnitIds);
        }

        public QuestionsAnswerActivityV2_.IntentBuilder_ LessonId(String LessonId) {
            return super.extra(LESSON_ID_EXTRA, LessonId);
        }

        public QuestionsAnswerActivityV2_.IntentBuilder_ lessonTitle(String lessonTitle) {
            return super.extra(LESSON_TITLE_EXTRA, lessonTitle);
        }

        public QuestionsAnswerActivityV2_.IntentBuilder_ lessonURl(String lessonURl) {
            return super.extra(LESSON_URL_EXTRA, lessonURl);
        }

        /**
         * Stored as an int; when the extra is absent, the field keeps its default of 0.
         */
        public QuestionsAnswerActivityV2_.IntentBuilder_ nextLessonId(int nextLessonId) {
            return super.extra(NEXT_LESSON_ID_EXTRA, nextLessonId);
        }
    }
}
