/*
 * Concrete subclass of HomeActivity that binds the layout's views into the inherited fields,
 * attaches click handlers and then calls AfterViews. onCreate installs this instance's
 * OnViewChangedNotifier while init_ and super.onCreate run, restores the previous notifier, then
 * sets the activity_home layout. Each setContentView overload notifies listeners, which calls back
 * into onViewChanged. IntentBuilder_ builds intents aimed at this subclass, from a Context or a
 * support Fragment.
 */
package com.mellevia.IEN.modules.Home;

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

public final class HomeActivity_
        extends HomeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only while init_ and super.onCreate run, so objects that
        // register for view changes in that window join this instance's notifier. The previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set after super.onCreate, so HomeActivity.onCreate and
        // checkForAppUpdate run before any view is bound.
        setContentView(R.layout.activity_home);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity, so onViewChanged runs once setContentView notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view is set, which calls onViewChanged and binds the
        // fields.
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

    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    public static HomeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new HomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id. An id missing from the layout leaves its field null, and
        // click handlers go only on views that were found.
        this.status_bar = hasViews.internalFindViewById(R.id.status_bar);
        this.recycler = hasViews.internalFindViewById(R.id.recycler);
        this.loginBtn = hasViews.internalFindViewById(R.id.loginBtn);
        this.toolbar_add = hasViews.internalFindViewById(R.id.toolbar_add);
        this.toolbar_image = hasViews.internalFindViewById(R.id.toolbar_image);
        this.main_layout = hasViews.internalFindViewById(R.id.main_layout);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.toolbar_menu();
                }
            });
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.toolbar_back();
                }
            });
        }
        if (loginBtn!= null) {
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.loginBtn();
                }
            });
        }
        if (toolbar_add!= null) {
            toolbar_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.toolbar_add();
                }
            });
        }
        // onAfterViewsAnnotation runs before AfterViews, so HomeActivity.AfterViews sees every
        // field already bound.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<HomeActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment is tried first so the result goes back to it. A context that is not an
            // Activity cannot receive a result, so the intent is just started and requestCode is
            // ignored.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
