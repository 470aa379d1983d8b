/*
 * Subclass of the lesson view screen that reads the lessonCode extra, binds views and click
 * handlers, and provides a builder that sets that extra. During creation init_ injects the extra
 * before super.onCreate, and the later setContentView fires onViewChanged, which binds the title,
 * web view and buttons and then calls AfterView. The lesson lookup therefore starts with both the
 * code and the views in place. A single key constant links the builder's lessonCode method to the
 * extras reader.
 */
package com.mellevia.IEN.modules.DigitalLesson;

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

public final class DigitalLessonViewActivity_
    extends DigitalLessonViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by the builder and injectExtras_; changing it on one side only would leave
     * lessonCode null.
     */
    public final static String LESSON_CODE_EXTRA = "lessonCode";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Starting from a support fragment lets startForResult deliver any result to that fragment.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers with it, then restores the shared
        // slot right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout binds the views and runs AfterView, which sends the first lesson
        // request.
        setContentView(R.layout.activity_digital_lesson_view);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        // Reads the extra before super.onCreate and before the layout, so AfterView already sees
        // lessonCode.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without the key, lessonCode keeps its current value, which is null on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey(LESSON_CODE_EXTRA)) {
                lessonCode = extras_.getString(LESSON_CODE_EXTRA);
            }
        }
    }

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

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extra but does not run AfterView again, so the lesson already
        // requested stays on screen until the content view is set anew.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        webView = hasViews.internalFindViewById(R.id.webView1);
        View view_selfEvaluationBtn = hasViews.internalFindViewById(R.id.selfEvaluationBtn);
        View view_enrichmentBtn = hasViews.internalFindViewById(R.id.enrichmentBtn);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DigitalLessonViewActivity_.this.toolbar_menu();
                }

            });
        }
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DigitalLessonViewActivity_.this.toolbar_back();
                }

            });
        }
        // Both buttons call click methods that ignore taps while lessonId is -1.
        if (view_selfEvaluationBtn!= null) {
            view_selfEvaluationBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DigitalLessonViewActivity_.this.selfEvaluationBtn();
                }

            });
        }
        if (view_enrichmentBtn!= null) {
            view_enrichmentBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DigitalLessonViewActivity_.this.enrichmentBtn();
                }

            });
        }
        // The inherited after-views step runs first, then AfterView starts the code lookup.
        onAfterViewsAnnotation();

        AfterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DigitalLessonViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), DigitalLessonViewActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an activity context with stored options; any other
            // context starts the screen without a result, dropping the request code.
            if (fragmentSupport_!= null) {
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
         * Returns the builder for chaining, for example intent(context).lessonCode("123").start().
         */
        public IntentBuilder_ lessonCode(String lessonCode) {
            return super.extra(LESSON_CODE_EXTRA, lessonCode);
        }

    }

}
