/*
 * Adds view wiring, field injection, intent-extra reading and intent building on top of
 * SelectUnitListActivity. In onCreate it installs its own OnViewChangedNotifier so that init_
 * registers this activity on it, then fills the inflater, application and extras before the
 * superclass onCreate runs, and afterwards restores the previous notifier. Each setContentView
 * call fires that notifier, which calls onViewChanged to look up views, attach click and check
 * listeners and run the after-views hooks. The nested IntentBuilder_ stores subject and
 * coursesLevel under the same keys that injectExtras_ reads back.
 */
package com.mellevia.IEN.modules.exams.unitslessons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication_;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.ExamStage;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectUnitListActivity_
    extends SelectUnitListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * injectExtras_ and the builder use matching string literals rather than these constants, so a
     * key change has to be made in all three places.
     */
    public final static String COURSES_LEVEL_EXTRA = "coursesLevel";
    public final static String SUBJECT_EXTRA = "subject";
    /**
     * Owned by this instance; it holds the listener registered in init_ and is fired after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier the current one means the registration in init_ lands on this
        // instance; the earlier notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so code in the superclass's onCreate already sees the
        // inflater, the application and the extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView below fires the notifier, so views are bound and listeners
        // attached only from this point on.
        setContentView(R.layout.activity_exams_unit_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews and returns null for an id that is not in the
        // current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the view fields always refer to the latest
        // layout.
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
     * Callers chain the subject and coursesLevel setters on the returned builder and then start
     * the activity.
     */
    public static SelectUnitListActivity_.IntentBuilder_ intent(Context context) {
        return new SelectUnitListActivity_.IntentBuilder_(context);
    }

    public static SelectUnitListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectUnitListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any field may be null if the layout lacks that id, and each listener below is attached
        // only when its view was found.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        selectCheckBox = hasViews.internalFindViewById(R.id.selectCheckBox);
        // Kept local because only its click handler is needed.
        View view_evaluateBtn = hasViews.internalFindViewById(R.id.evaluateBtn);
        if (toolbar_menu!= null) {
            toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toolbar_menu();
                }

            }
            );
        }
        if (toolbar_back!= null) {
            toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toolbar_back();
                }

            }
            );
        }
        if (view_evaluateBtn!= null) {
            view_evaluateBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    evaluateBtn();
                }

            }
            );
        }
        if (toolbar_back!= null) {
            toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toolbar_back();
                }

            }
            );
        }
        if (selectCheckBox!= null) {
            selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The isChecked argument is ignored; selectCheckBox() reads the box state
                    // itself.
                    selectCheckBox();
                }

            }
            );
        }
        // Both hooks run after every view field is set and every listener attached, so they can
        // use the views.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // Called from init_ and from setIntent; keys that are absent leave the current field
        // values in place.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("subject")) {
                subject = ((ExamStage) extras_.getSerializable("subject"));
            }
            if (extras_.containsKey("coursesLevel")) {
                coursesLevel = ((CoursesLevel) extras_.getSerializable("coursesLevel"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that subject and coursesLevel follow the replacement intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectUnitListActivity_.IntentBuilder_>
    {

        /**
         * Non-null only for the fragment constructor, so the result is delivered to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectUnitListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment has to be attached when
            // the builder is created.
            super(fragment.getActivity(), SelectUnitListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment is preferred, then an Activity context with the last options; any other
            // context cannot receive a result, so it gets a plain start and the request code is
            // dropped.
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

        public SelectUnitListActivity_.IntentBuilder_ subject(ExamStage subject) {
            // Read back by injectExtras_ with getSerializable and cast to ExamStage.
            return super.extra("subject", subject);
        }

        public SelectUnitListActivity_.IntentBuilder_ coursesLevel(CoursesLevel coursesLevel) {
            return super.extra("coursesLevel", coursesLevel);
        }

    }

}
