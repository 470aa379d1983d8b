/*
 * Subclass of MyRightsSelectStageActivity that does the view lookups, click wiring and field setup
 * its annotations ask for. onCreate makes this instance's OnViewChangedNotifier current and
 * registers the activity on it before the parent onCreate runs. setContentView then fires that
 * notifier, which calls onViewChanged to find views, attach listeners and finally run the
 * after-views hooks. The static intent methods return an IntentBuilder_ that starts this class
 * from a Context or a support Fragment.
 */
package com.mellevia.IEN.modules.IenReviews.SubjectReviews;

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

public final class MyRightsSelectStageActivity_
        extends com.mellevia.IEN.modules.IenReviews.SubjectReviews.MyRightsSelectStageActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Every setContentView overload fires it, so onViewChanged runs again
     * whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier keeps this notifier current only while init_ registers the listener; the
        // previous one is put back afterwards. Registering outside that window would attach the
        // listener to whatever notifier was current instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the old notifier is restored still reaches this activity,
        // because each setContentView override notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_select_my_rights_stage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited mLayoutInflater and mApp fields before super.onCreate, so they are
        // already set while the parent's onCreate runs.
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

    public static MyRightsSelectStageActivity_.IntentBuilder_ intent(Context context) {
        return new MyRightsSelectStageActivity_.IntentBuilder_(context);
    }

    public static MyRightsSelectStageActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MyRightsSelectStageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up through internalFindViewById. A view missing from the layout
        // comes back null, and its click listener below is simply not attached.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_stage1 = hasViews.internalFindViewById(R.id.stage1);
        View view_stage2 = hasViews.internalFindViewById(R.id.stage2);
        View view_stage3 = hasViews.internalFindViewById(R.id.stage3);

        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyRightsSelectStageActivity_.this.toolbar_menu();
                }
            });
        }

        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyRightsSelectStageActivity_.this.toolbar_back();
                }
            });
        }

        if (view_stage1 != null) {
            view_stage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyRightsSelectStageActivity_.this.stage1();
                }
            });
        }

        if (view_stage2 != null) {
            view_stage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyRightsSelectStageActivity_.this.stage2();
                }
            });
        }

        if (view_stage3 != null) {
            view_stage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyRightsSelectStageActivity_.this.stage3();
                }
            });
        }

        // Runs only after every lookup and listener above, so both hooks see bound views. The base
        // hook runs before the subclass's AfterViews method.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Builder whose intent targets this class. An instance built from a Fragment keeps that
     * fragment so results are routed back to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MyRightsSelectStageActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRightsSelectStageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyRightsSelectStageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing: a fragment starts the activity itself, so the result reaches that
            // fragment. An Activity context goes through ActivityCompat with lastOptions. Any
            // other Context cannot receive results, so it falls back to a plain startActivity and
            // requestCode is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
