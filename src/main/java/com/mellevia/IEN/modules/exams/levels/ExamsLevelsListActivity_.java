/*
 * Subclass that carries out the annotations of ExamsLevelsListActivity at runtime: it injects the
 * inflater, application instance and examStage extra, binds the views and click handlers, then
 * calls AfterViews. onCreate installs this activity's notifier while init_ and the parent onCreate
 * run, then sets the layout. Each setContentView call notifies that notifier, which calls
 * onViewChanged to find the views by id and wire the buttons. The nested IntentBuilder_ starts
 * this screen with the stage put under the examStage key.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication_;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.modules.Home.HomeTabView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamsLevelsListActivity_
        extends ExamsLevelsListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The key used by both IntentBuilder_.examStage and injectExtras_, so a stage put in with the
     * builder is the one read back.
     */
    public static final String EXAM_STAGE_EXTRA = "examStage";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_, and any made during the
        // parent onCreate, attach to it. Restoring the previous one afterwards leaves the global
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so AfterViews runs only after the extras
        // are injected and the parent onCreate has finished.
        setContentView(R.layout.activity_exams_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so the injected fields and the extra are already set for
     * anything the parent onCreate does.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound whichever form sets the
        // layout.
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

    public static ExamsLevelsListActivity_.IntentBuilder_ intent(Context context) {
        return new ExamsLevelsListActivity_.IntentBuilder_(context);
    }

    public static ExamsLevelsListActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new ExamsLevelsListActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up in the new content view. An id missing from the layout leaves its
        // field null, which the listener wiring below checks for.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        imageBg = hasViews.internalFindViewById(R.id.imageBg);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        homeTabView = hasViews.internalFindViewById(R.id.homeTabView);
        paddingView = hasViews.internalFindViewById(R.id.paddingView);


        if (toolbar_menu != null) {
            toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_menu();
                }
            });
        }
        if (toolbar_back != null) {
            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_back();
                }
            });
            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_back();
                }
            });
        }
        // Calls onAfterViewsAnnotation first, then this screen's AfterViews, which needs the views
        // bound above.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves examStage as it was, which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXAM_STAGE_EXTRA)) {
                examStage = ((ExamStage) extras_.getSerializable(EXAM_STAGE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a new intent replaces examStage; views already shown are not
        // refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ExamsLevelsListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExamsLevelsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            // Uses the fragment's activity as context but keeps the fragment, so startForResult
            // can start through it and the result goes back to the fragment.
            super(fragmentSupport.getActivity(), ExamsLevelsListActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three paths: through the fragment; through ActivityCompat when the context is an
            // Activity; otherwise a plain startActivity, where no result can come back.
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

        public ExamsLevelsListActivity_.IntentBuilder_ examStage(ExamStage examStage) {
            return super.extra(EXAM_STAGE_EXTRA, examStage);
        }
    }
}
