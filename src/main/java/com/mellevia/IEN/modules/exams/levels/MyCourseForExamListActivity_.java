/*
 * Subclass of MyCourseForExamListActivity that prepares the screen. onCreate sets mLayoutInflater
 * and mApp, runs the base onCreate, then sets the activity_exams_list layout. Each setContentView
 * overload fires the activity's notifier, which calls onViewChanged: it assigns the view fields,
 * attaches the two toolbar clicks and runs onAfterViewsAnnotation and then AfterViews.
 * IntentBuilder_ starts the screen from a Context or a Fragment.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.app.Activity;
import android.content.Context;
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

/**
 * Launched in place of MyCourseForExamListActivity. It binds the views and the toolbar clicks,
 * then calls AfterViews. The screen takes no extras.
 */
public final class MyCourseForExamListActivity_
        extends MyCourseForExamListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity. Its only listener is the activity itself, registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registered in init_ attaches to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mLayoutInflater and mApp are set by the time the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds the views and runs AfterViews.
        setContentView(R.layout.activity_exams_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Filled in before any view is bound, so AfterViews can inflate rows with it.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    /**
     * Every overload notifies after the content is set, so each call reassigns the view fields,
     * reattaches the clicks and runs AfterViews again.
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
     * The builder targets this class, not the base activity, so the binding above always runs.
     */
    public static MyCourseForExamListActivity_.IntentBuilder_ intent(Context context) {
        return new MyCourseForExamListActivity_.IntentBuilder_(context);
    }

    public static MyCourseForExamListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyCourseForExamListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the current content view; an id missing from the layout leaves its
        // field null.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        homeTabView = hasViews.internalFindViewById(R.id.homeTabView);
        paddingView = hasViews.internalFindViewById(R.id.paddingView);
        imageBg = hasViews.internalFindViewById(R.id.imageBg);
        // No field holds the menu view, so it is looked up here only to attach its click.
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        // Null checks let a layout without these views still bind.
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCourseForExamListActivity_.this.toolbar_menu();
                }
            });
        }
        if (toolbar_back != null) {
            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCourseForExamListActivity_.this.toolbar_back();
                }
            });
        }
        // The base-class hook runs before this class's AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Builds the launch Intent for this screen; it carries no extras.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MyCourseForExamListActivity_.IntentBuilder_> {

        /**
         * Set only when built from a Fragment, so startForResult can send the result back to it.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCourseForExamListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity is used as the context.
            super(fragment.getActivity(), MyCourseForExamListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result in its own onActivityResult. An Activity context starts
            // with the request code and any options. Any other context, such as the application,
            // starts plainly, so the request code is dropped and no result comes back.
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
    }
}
