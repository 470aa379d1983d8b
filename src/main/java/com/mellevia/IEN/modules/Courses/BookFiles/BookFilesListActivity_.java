/*
 * Carries out BookFilesListActivity's annotations. It reads the coursesLevel and IsTeacherGuides
 * extras, sets the layout, binds the views and toolbar clicks, and then runs AfterViews. An intent
 * builder starts the activity with those extras. onCreate injects the extras before super.onCreate
 * and sets the layout after it, and each setContentView variant notifies onViewChanged.
 */
package com.mellevia.IEN.modules.Courses.BookFiles;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookFilesListActivity_ extends BookFilesListActivity implements HasViews, OnViewChangedListener {

    /**
     * The builder and injectExtras_ both use these keys, so the two sides match.
     */
    public static final String COURSES_LEVEL_EXTRA = "coursesLevel";
    public static final String IS_TEACHER_GUIDES_EXTRA = "IsTeacherGuides";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only while init_ and super.onCreate run is this activity's notifier current, so its
        // listener registers there; the layout is set after the base onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_book_files_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go straight to the window, so they return null before a layout is set.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited mLayoutInflater and mApp before super.onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call binds the views and runs AfterViews again, and AfterViews
        // starts a load.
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

    public static BookFilesListActivity_.IntentBuilder_ intent(Context context) {
        return new BookFilesListActivity_.IntentBuilder_(context);
    }

    public static BookFilesListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BookFilesListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // status_bar is an inherited field, bound here along with this class's views.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // A toolbar view is wired only when it exists in the layout.
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookFilesListActivity_.this.toolbar_menu();
                }
            });
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookFilesListActivity_.this.toolbar_back();
                }
            });
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookFilesListActivity_.this.toolbar_back();
                }
            });
        }
        // The inherited hook runs first, then this class's AfterViews, which starts the first
        // load.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // Each extra is read only when its key is present, so a missing IsTeacherGuides keeps the
        // field default false and subject books are listed.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(COURSES_LEVEL_EXTRA)) {
                coursesLevel = (CoursesLevel) extras_.getSerializable(COURSES_LEVEL_EXTRA);
            }
            if (extras_.containsKey(IS_TEACHER_GUIDES_EXTRA)) {
                IsTeacherGuides = extras_.getBoolean(IS_TEACHER_GUIDES_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent reads its extras into the fields again; this alone does not reload
        // the list.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BookFilesListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BookFilesListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so a result can go
            // back to it.
            super(fragment.getActivity(), BookFilesListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to that fragment; otherwise an Activity context
            // starts it for result with the stored options, and any other context starts it
            // plainly with no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public BookFilesListActivity_.IntentBuilder_ coursesLevel(CoursesLevel coursesLevel) {
            // Stored as a Serializable extra under "coursesLevel", which injectExtras_ casts back
            // to CoursesLevel.
            return super.extra(COURSES_LEVEL_EXTRA, coursesLevel);
        }

        public BookFilesListActivity_.IntentBuilder_ IsTeacherGuides(boolean IsTeacherGuides) {
            return super.extra(IS_TEACHER_GUIDES_EXTRA, IsTeacherGuides);
        }

    }

}
