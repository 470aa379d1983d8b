/*
 * Binds SubjectsListActivity's views, wires its toolbar buttons and provides an intent builder for
 * launching it. onCreate registers this activity with a temporary OnViewChangedNotifier, sets the
 * inflater and application reference, runs the superclass onCreate, restores the previous notifier
 * and then sets the layout. Each of the three setContentView forms notifies onViewChanged. It
 * assigns the view fields, attaches toolbar handlers and finally calls AfterViews, which sets the
 * title and starts the first subject load. Unlike the reviews video screen, no Intent extras are
 * read.
 */
package com.mellevia.IEN.modules.IenReviews.Subjects;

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

public final class SubjectsListActivity_
        extends SubjectsListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_ and is notified each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registerOnViewChangedListener in init_ attaches to it;
        // the earlier notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the superclass onCreate, so recycler and the toolbar fields are
        // assigned only from here on. AfterViews, with its network request, also starts at this
        // point.
        setContentView(R.layout.activity_subjects_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById returns null for ids absent from the layout, and the toolbar checks below
        // depend on that.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // These superclass fields are filled before super.onCreate, so they can be used during it.
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-runs the lookups, so setting the content view again rebinds the fields
        // and repeats AfterViews, which builds a new adapter and calls loadData again.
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

    public static SubjectsListActivity_.IntentBuilder_ intent(Context context) {
        return new SubjectsListActivity_.IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        // These lookups assign the fields that AfterViews uses; if recycler, toolbar_title or
        // homeTabView is missing from the layout, AfterViews throws NullPointerException.
        recycler = hasViews.internalFindViewById(R.id.recycler);
        homeTabView = hasViews.internalFindViewById(R.id.homeTabView);
        paddingView = hasViews.internalFindViewById(R.id.paddingView);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // Toolbar buttons are optional, and a missing id leaves that button without a handler.
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubjectsListActivity_.this.toolbar_menu();
                }

            }
            );
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubjectsListActivity_.this.toolbar_back();
                }

            }
            );
        }
        // The hooks run last, once every field and listener is set.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SubjectsListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubjectsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the Context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), SubjectsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when one was given. Otherwise an Activity context starts
            // with the request code and options, and any other Context starts without a result.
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

    }

}
