/*
 * Subclass that binds ElectronicExamsActivity to its layout at runtime. onCreate registers this
 * activity with its own notifier and then sets the layout. Every setContentView call fires
 * onViewChanged, which finds each view by id, fills the inherited fields, attaches click listeners
 * that route to the parent's handler methods, and finally runs the after-views hooks.
 * IntentBuilder_ builds the launch intent from a Context or a support Fragment. Other screens must
 * start this class rather than the parent, because only here are views bound and handlers
 * attached.
 */
package com.mellevia.IEN.modules.exams;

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

public final class ElectronicExamsActivity_
        extends ElectronicExamsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_. It is fired after each content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed while init_ and super.onCreate run, so the
        // registration in init_ lands in onViewChanged; whatever notifier was active before is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so view binding and AfterViews run
        // once BaseActivity's onCreate is done.
        setContentView(R.layout.activity_electronic_exams);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup that onViewChanged reaches through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited inflater and application fields before super.onCreate runs, so
        // BaseActivity can use them there.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify. Replacing the content view therefore rebinds
        // every field and listener and runs AfterViews again.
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

    public static ElectronicExamsActivity_.IntentBuilder_ intent(Context context) {
        // Entry point: for example ElectronicExamsActivity_.intent(this).start() launches this
        // screen.
        return new ElectronicExamsActivity_.IntentBuilder_(context);
    }

    public static ElectronicExamsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ElectronicExamsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // status_bar is an inherited field and is bound here along with this screen's own fields.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        exam_your_self_txt = hasViews.internalFindViewById(R.id.exam_your_self_txt);
        exam_your_self_icon = hasViews.internalFindViewById(R.id.exam_your_self_icon);
        parent_exam_main_layout = hasViews.internalFindViewById(R.id.parent_exam_main_layout);
        exam_my_student_layout = hasViews.internalFindViewById(R.id.exam_my_student_layout);
        exam_your_self_layout = hasViews.internalFindViewById(R.id.exam_your_self_layout);
        // Views needed only for clicks stay local. toolbar_menu and toolbar_back are inherited
        // handlers.
        View view_toolbar = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_exam_ien_layout = hasViews.internalFindViewById(R.id.exam_ien_layout);
        View view_parent_exam_layout = hasViews.internalFindViewById(R.id.parent_exam_layout);
        // Each listener is attached only when its id exists in the inflated layout. A layout
        // without that view simply skips the handler instead of failing.
        if (view_toolbar != null) {
            view_toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElectronicExamsActivity_.this.toolbar_menu();
                }
            });
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElectronicExamsActivity_.this.toolbar_back();
                }
            });
        }
        if (exam_your_self_layout != null) {
            exam_your_self_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElectronicExamsActivity_.this.exam_your_self_layout();
                }
            });
        }
        if (view_exam_ien_layout != null) {
            view_exam_ien_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElectronicExamsActivity_.this.exam_ien_layout();
                }
            });
        }
        if (view_parent_exam_layout != null) {
            view_parent_exam_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElectronicExamsActivity_.this.parent_exam_layout();
                }
            });
        }
        if (exam_my_student_layout != null) {
            exam_my_student_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElectronicExamsActivity_.this.exam_my_student_layout();
                }
            });
        }
        // Runs after every field and listener is set: first the inherited after-views hook, then
        // this screen's AfterViews, which calls methods on the role layouts.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ElectronicExamsActivity_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor. In startForResult it decides whether the fragment
         * or the context starts the activity.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ElectronicExamsActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), ElectronicExamsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result to the fragment. A context that is
            // not an Activity cannot take a request code, so it falls back to a plain
            // startActivity and no result is returned.
            if (fragmentSupport_ != null) {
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
