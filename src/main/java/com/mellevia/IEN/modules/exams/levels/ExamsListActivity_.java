/*
 * Subclass of the exams grid activity that does the injection its annotations ask for: it reads
 * intent extras into fields, looks up views by id, attaches click listeners and then runs the
 * after-views setup. In onCreate a private notifier is made current so init_ can register this
 * activity as its listener. The previous notifier is then restored and the layout is set. Every
 * setContentView overload fires the notifier, which calls onViewChanged. The nested IntentBuilder_
 * is how callers start the screen, and it writes the same extra keys that injectExtras_ reads.
 */
package com.mellevia.IEN.modules.exams.levels;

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
import com.mellevia.IEN.model.ExamStage;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamsListActivity_
    extends ExamsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The key strings are shared by the builder setters and injectExtras_; if one side changes and
     * the other does not, the value is lost.
     */
    public final static String SHOW_TAB_EXTRA = "showTab";
    public final static String ALL_LEVELS_EXTRA = "all_levels";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap must
        // happen before init_ and be undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views, listeners and AfterViews all
        // run after the extras are in place.
        setContentView(R.layout.activity_exams_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so the inflater, the application reference and the extras are
     * set before the base onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree exists, so lookups in onViewChanged find the
        // new views. A second setContentView call repeats the lookups and the after-views setup.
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

    public static ExamsListActivity_.IntentBuilder_ intent(Context context) {
        return new ExamsListActivity_.IntentBuilder_(context);
    }

    public static ExamsListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExamsListActivity_.IntentBuilder_(fragment);
    }

    /**
     * A missing id yields null. Listeners are attached only to views that were found, while fields
     * take whatever the lookup returns.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        homeTabView = hasViews.internalFindViewById(R.id.homeTabView);
        paddingView = hasViews.internalFindViewById(R.id.paddingView);
        imageBg = hasViews.internalFindViewById(R.id.imageBg);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsListActivity_.this.toolbar_menu();
                }

            }
            );
        }
        if (toolbar_back!= null) {
            toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsListActivity_.this.toolbar_back();
                }

            }
            );
        }
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExamsListActivity_.this.toolbar_back();
                }

            }
            );
        }
        // The after-views hooks run last, after every field is assigned, because AfterViews
        // dereferences toolbar_title, imageBg and homeTabView.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Only keys that are present overwrite fields, so with no extras showTab stays false and
     * all_levels keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOW_TAB_EXTRA)) {
                showTab = extras_.getBoolean(SHOW_TAB_EXTRA);
            }
            if (extras_.containsKey(ALL_LEVELS_EXTRA)) {
                all_levels = ((ArrayList<ExamStage> ) extras_.getSerializable(ALL_LEVELS_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras whenever a new intent is set, so the fields follow the latest intent; views
     * are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder over ActivityIntentBuilder; each extra setter returns the builder, so calls
     * chain before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExamsListActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExamsListActivity_.class);
        }

        /**
         * Uses the fragment's host activity as context but keeps the fragment, so a result goes
         * back to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExamsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * There are three routes. A fragment-built intent starts through the fragment. An Activity
         * context starts for result with any stored options. Any other context starts plainly, and
         * there requestCode has no effect.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public ExamsListActivity_.IntentBuilder_ showTab(boolean showTab) {
            return super.extra(SHOW_TAB_EXTRA, showTab);
        }

        /**
         * injectExtras_ reads this key back with getSerializable and casts it to
         * ArrayList<ExamStage>.
         */
        public ExamsListActivity_.IntentBuilder_ all_levels(ArrayList<ExamStage> all_levels) {
            return super.extra(ALL_LEVELS_EXTRA, all_levels);
        }

    }

}
