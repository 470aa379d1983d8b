/*
 * Starts in place of ChildListActivity and binds its annotated views and click handlers through
 * the AndroidAnnotations notifier. onCreate installs this activity's own notifier around init_ and
 * super.onCreate, so the listener registration in init_ lands on it, and then restores the
 * previous notifier. Each setContentView overload then notifies listeners, which calls
 * onViewChanged. onViewChanged looks up the views, attaches toolbar clicks and ends in AfterViews,
 * which starts the first load. The nested IntentBuilder_ starts this activity from a Context or a
 * support Fragment, with or without a request code.
 */
package com.mellevia.IEN.modules.ChildList;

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

public final class ChildListActivity_ extends ChildListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is scoped to init_ and super.onCreate; restoring the previous one
        // afterwards leaves other components' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields stay null until
        // onViewChanged runs from this call.
        setContentView(R.layout.activity_child_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The view is not type-checked, so the caller's type must match the actual view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mLayoutInflater and mApp are base-class fields, filled before super.onCreate so the base
        // setup can use them.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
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

    public static ChildListActivity_.IntentBuilder_ intent(Context context) {
        return new ChildListActivity_.IntentBuilder_(context);
    }

    public static ChildListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ChildListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        View v_toolbarMenu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View v_toolbarBack = hasViews.internalFindViewById(R.id.toolbar_back);
        // When the layout has no toolbar menu or back view, the lookup returns null and no click
        // handler is attached.
        if (v_toolbarMenu != null) {
            v_toolbarMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_menu();
                }
            });
        }
        if (v_toolbarBack != null) {
            v_toolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_back();
                }
            });
        }
        // The base class's after-views hook runs first, so its setup is done before AfterViews
        // builds the list and sends the first request.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ChildListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChildListActivity_.class);
        }

        public IntentBuilder_(Fragment supportFragment) {
            super(supportFragment.getActivity(), ChildListActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to that fragment. A Context that is not an
            // Activity cannot receive a result, so it falls back to startActivity and the request
            // code is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
