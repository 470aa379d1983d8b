/*
 * Subclass of MyCoursesActivity that binds its views and tile click handlers and then calls
 * AfterViews. onCreate registers this activity with its own notifier and later calls
 * setContentView. That fires onViewChanged, which assigns the text fields, attaches one click
 * listener per tile and then runs the label logic. The screen takes no extras, so intent(...) only
 * chooses the starting context or fragment.
 */
package com.mellevia.IEN.modules.Courses;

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

public final class MyCoursesActivity_ extends MyCoursesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView override fires this notifier, which calls back into onViewChanged on
     * this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped so that init_ registers on onViewChangedNotifier_, and
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_my_course);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the base-class fields mLayoutInflater and mApp. Unlike CoursesActivity_, this screen
     * has no extras to inject.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    /**
     * Each setContentView variant notifies after the layout is set, so every call rebinds the
     * views and reruns AfterViews.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Text fields are assigned first so that AfterViews, called last, can set their labels.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        my_courses_txt = hasViews.internalFindViewById(R.id.my_courses_txt);
        downloads_courses_title = hasViews.internalFindViewById(R.id.downloads_courses_title);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // The four tile views are looked up only to attach listeners and are not kept in fields.
        View view_all_courses_layout = hasViews.internalFindViewById(R.id.all_courses_layout);
        View view_my_courses_layout = hasViews.internalFindViewById(R.id.my_courses_layout);
        View view_favorites_layout = hasViews.internalFindViewById(R.id.favorites_layout);
        View view_downloads_courses_layout = hasViews.internalFindViewById(R.id.downloads_courses_layout);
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
        // Each tile is null-checked, so a layout missing a tile gets no listener for it instead of
        // crashing. A click forwards to the matching annotated method.
        if (view_all_courses_layout != null) {
            view_all_courses_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    all_courses_layout();
                }
            });
        }
        if (view_my_courses_layout != null) {
            view_my_courses_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    my_courses_layout();
                }
            });
        }
        if (view_favorites_layout != null) {
            view_favorites_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    favorites_layout();
                }
            });
        }
        if (view_downloads_courses_layout != null) {
            view_downloads_courses_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    downloads_courses_layout();
                }
            });
        }
        // The base-class after-views hook runs before this screen's AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * This builder adds no extras of its own. It only records whether the screen is launched from
     * a context or from a fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCoursesActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCoursesActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyCoursesActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starting from a fragment sends the result to that fragment, and an Activity context uses
         * ActivityCompat with lastOptions. Any other context gets a plain start, and requestCode
         * is dropped.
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

    }

}
