/*
 * Concrete subclass that is actually launched for the role picker. It finds the annotated views,
 * attaches their click listeners and then runs AfterViews. onCreate makes its own
 * OnViewChangedNotifier current around init_ and super.onCreate, so the listener registered in
 * init_ lands on this instance, and then restores the previous notifier. The setContentView call
 * that follows fires notifyViewChanged, which reaches onViewChanged. IntentBuilder_ starts the
 * screen from a Context or a support Fragment.
 */
package com.mellevia.IEN.modules.login.SelectUserRole;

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

public final class SelectUserRoleActivity_
        extends SelectUserRoleActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it was the current notifier; notifyViewChanged hands
     * this activity to each of them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, so that one can be put back once
        // super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, but the overrides below
        // notify the per-instance notifier, so views are bound here, after super.onCreate.
        setContentView(R.layout.activity_select_role_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById returns null for an id that is not in the
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills inherited fields before super.onCreate runs, so base-class code can already use
        // them.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later setContentView call binds the views again and runs
        // AfterViews again.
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

    public static SelectUserRoleActivity_.IntentBuilder_ intent(Context context) {
        return new SelectUserRoleActivity_.IntentBuilder_(context);
    }

    public static SelectUserRoleActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectUserRoleActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // status_bar is an inherited field and is bound here as well.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_logoutBtn = hasViews.internalFindViewById(R.id.logoutBtn);
        // Each listener is attached only when its view exists in the layout, so a layout without
        // that view is skipped.
        if (toolbar_menu != null) {
            toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the inherited toolbar_menu handler.
                    SelectUserRoleActivity_.this.toolbar_menu();
                }
            });
        }
        if (toolbar_back != null) {
            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reaches the override in SelectUserRoleActivity, which only shows the toast.
                    SelectUserRoleActivity_.this.toolbar_back();
                }
            });
            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectUserRoleActivity_.this.toolbar_back();
                }
            });
        }
        if (view_logoutBtn != null) {
            view_logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // logoutBtn clears the login and restarts at the splash screen in a new task.
                    SelectUserRoleActivity_.this.logoutBtn();
                }
            });
        }
        // The inherited hook runs before this class's AfterViews, so base setup is done before the
        // role list is built.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SelectUserRoleActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectUserRoleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment is kept so that startForResult can start from it and the result returns
            // to that fragment.
            super(fragment.getActivity(), SelectUserRoleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fallback order: start from the fragment if there is one, otherwise from an Activity
            // context with the stored options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive results, so the request code is dropped and
                    // the screen is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
