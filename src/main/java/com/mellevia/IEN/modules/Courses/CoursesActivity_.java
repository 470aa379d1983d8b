/*
 * Subclass of CoursesActivity that reads the launch extras, binds the layout's views and click
 * handlers, and then calls AfterViews. onCreate registers this activity with its own notifier and
 * injects the extras before the superclass runs. Calling setContentView then triggers
 * onViewChanged, which looks up the views and finally starts the data load. The nested
 * IntentBuilder_ writes extras under the same keys that injectExtras_ reads, so callers launch the
 * screen through intent(...).
 */
package com.mellevia.IEN.modules.Courses;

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
import com.mellevia.IEN.model.CoursesLevel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoursesActivity_ extends CoursesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView override fires this notifier, and the notifier calls back into
     * onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this activity's own before init_ registers the
        // listener, so the registration lands on onViewChangedNotifier_. The previous notifier is
        // put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is called after the extras are injected, so myCourses, coursesLevel and coursesist
        // are already set when AfterViews runs from onViewChanged.
        setContentView(R.layout.courses_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the base-class fields mLayoutInflater and mApp and copies the intent extras into the
     * annotated fields. All of this happens before super.onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies after the layout is set. Any later call would therefore
     * rebind the views and run AfterViews again, which starts another load.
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
     * These keys match the field names. The builder writes under them and injectExtras_ reads
     * under them.
     */
    public static final String COURSES_LEVEL_EXTRA = "coursesLevel";

    public static final String MY_COURSES_EXTRA = "myCourses";

    public static final String COURSESIST_EXTRA = "coursesist";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Uses the fragment's activity as the context, so the fragment must be attached when this is
     * called.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Assigns each view field before AfterViews runs, which is why AfterViews can use them. The
     * toolbar menu and back views are null-checked, so a layout without them gets no listener and
     * causes no crash.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        empty_view = hasViews.internalFindViewById(R.id.empty_view);
        mViewPager = hasViews.internalFindViewById(R.id.viewPager);
        lesson_viewPager = hasViews.internalFindViewById(R.id.lesson_viewPager);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toolbar_menu();
                }
            });
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toolbar_back();
                }
            });
        }
        // The base-class after-views hook runs before this screen's own AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Only keys that are present overwrite a field. Absent keys leave the defaults, null for the
     * objects and false for myCourses. A missing bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COURSES_LEVEL_EXTRA)) {
                coursesLevel = ((CoursesLevel) extras_.getSerializable(COURSES_LEVEL_EXTRA));
            }
            if (extras_.containsKey(MY_COURSES_EXTRA)) {
                myCourses = extras_.getBoolean(MY_COURSES_EXTRA);
            }
            if (extras_.containsKey(COURSESIST_EXTRA)) {
                coursesist = ((ArrayList<CoursesLevel> ) extras_.getSerializable(COURSESIST_EXTRA));
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras into the fields, but it does not rerun AfterViews
     * or reload the lists.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CoursesActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CoursesActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CoursesActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The result returns to whoever started the screen. A fragment uses its own
         * startActivityForResult, an Activity context goes through ActivityCompat with
         * lastOptions, and any other context falls back to a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public CoursesActivity_ .IntentBuilder_ coursesLevel(CoursesLevel coursesLevel) {
            return super.extra(COURSES_LEVEL_EXTRA, coursesLevel);
        }

        public CoursesActivity_ .IntentBuilder_ myCourses(boolean myCourses) {
            return super.extra(MY_COURSES_EXTRA, myCourses);
        }

        /**
         * The list is read back with getSerializable and cast to ArrayList<CoursesLevel>.
         */
        public CoursesActivity_ .IntentBuilder_ coursesist(ArrayList<CoursesLevel> coursesist) {
            return super.extra(COURSESIST_EXTRA, coursesist);
        }

    }

}
