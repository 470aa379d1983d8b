/*
 * Concrete subclass that is actually launched for the splash screen. Its onCreate swaps in a
 * per-instance OnViewChangedNotifier, registers itself, restores the previous notifier and then
 * sets the layout, which fires onViewChanged. onViewChanged binds status_bar, ienBg and ienExamBg,
 * attaches toolbar listeners if those views exist, and calls AfterViews. The timer and the
 * settings request therefore start only when setContentView runs at the end of onCreate.
 * IntentBuilder_ starts the splash from a Context or a support Fragment.
 */
package com.mellevia.IEN.modules.splash;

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

public final class SplashActivity_
        extends SplashActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered in init_ and later notifies it with this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call leads to onViewChanged and then to AfterViews, which starts the splash timer
        // and the settings request.
        setContentView(R.layout.activity_splash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids missing from the splash layout, which the checks below depend on.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills inherited fields before super.onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so a second setContentView would run AfterViews again, starting
        // another timer and another request.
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

    public static SplashActivity_.IntentBuilder_ intent(Context context) {
        return new SplashActivity_.IntentBuilder_(context);
    }

    public static SplashActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SplashActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        ienBg = hasViews.internalFindViewById(R.id.ienBg);
        ienExamBg = hasViews.internalFindViewById(R.id.ienExamBg);
        // The toolbar views are kept only as locals, because they are used just to attach
        // listeners.
        View view_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // Skipped when the splash layout has no toolbar menu view.
        if (view_menu != null) {
            view_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity_.this.toolbar_menu();
                }
            });
        }
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the inherited toolbar_back handler.
                    SplashActivity_.this.toolbar_back();
                }
            });
        }
        // The inherited hook runs first, then the splash's AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SplashActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashActivity_.class);
        }

        /**
         * The fragment is kept so that a result-returning start goes through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context with the stored options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context starts the splash without a request code, so no
                    // result comes back.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
