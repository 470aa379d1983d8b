/*
 * A final subclass of PlanYourLessonActivity that binds its views, wires its clicks and builds
 * launch intents. onCreate installs this instance's notifier while the superclass onCreate runs,
 * then restores the previous one and sets the layout. Each setContentView overload fires the
 * notifier, which calls onViewChanged. That method assigns the view fields, attaches click
 * listeners that forward to the parent's handlers, and finishes with the after-views hooks.
 * IntentBuilder_, returned by intent(...), builds intents that target this subclass.
 */
package com.mellevia.IEN.modules.PlanYourLesson;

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

public final class PlanYourLessonActivity_
    extends PlanYourLessonActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload fires it, with this activity as the
     * view source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registration in init_ lands on
        // onViewChangedNotifier_. The previous notifier is put back after the superclass's
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; this call triggers onViewChanged,
        // so toolbar_title is filled only from here on.
        setContentView(R.layout.activity_plan_your_lesson);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById, which yields null for an id absent from the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mLayoutInflater and mApp are inherited from BaseActivity and are filled before
        // super.onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call runs onViewChanged again, rebinding the fields,
        // reattaching the listeners and rerunning AfterViews.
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

    public static PlanYourLessonActivity_.IntentBuilder_ intent(Context context) {
        return new PlanYourLessonActivity_.IntentBuilder_(context);
    }

    public static PlanYourLessonActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PlanYourLessonActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // status_bar, toolbar_menu and toolbar_back are ids of the shared toolbar, handled by
        // inherited methods.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_printHelpGuidesLayout = hasViews.internalFindViewById(R.id.print_help_guides_layout);
        View view_printing_course_distribution_plans_layout = hasViews.internalFindViewById(R.id.printing_course_distribution_plans_layout);
        // A missing view just skips its listener; a missing field view is assigned null.
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PlanYourLessonActivity_.this.toolbar_menu();
                }

            }
            );
        }
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PlanYourLessonActivity_.this.toolbar_back();
                }

            }
            );
        }
        if (view_printHelpGuidesLayout!= null) {
            view_printHelpGuidesLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PlanYourLessonActivity_.this.print_help_guides_layout();
                }

            }
            );
        }
        if (view_printing_course_distribution_plans_layout!= null) {
            view_printing_course_distribution_plans_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PlanYourLessonActivity_.this.printing_course_distribution_plans_layout();
                }

            }
            );
        }
        // The inherited after-views hook runs before this screen's AfterViews, so the title text
        // is set last.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PlanYourLessonActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PlanYourLessonActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that a
            // result goes back to it.
            super(fragment.getActivity(), PlanYourLessonActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to the fragment. With an Activity context,
            // ActivityCompat is used with any stored options. Any other context gets a plain
            // startActivity, and no result is delivered.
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
