/*
 * Concrete subclass of the course list activity that binds its views, wires the toolbar buttons
 * and offers an intent builder for launching it. onCreate registers this instance around init_ and
 * the parent's onCreate, then sets the layout. Every setContentView overload notifies listeners,
 * and onViewChanged then looks up the views, sets click handlers and calls AfterViews, which
 * starts the course request. Callers launch the activity through intent(context) or
 * intent(fragment); the fragment form routes results back to that fragment.
 */
package com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans;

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

 public final class CourseDistributionPlansListActivity_ extends CourseDistributionPlansListActivity
     implements HasViews, OnViewChangedListener
     {
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


@Override
public void onCreate(Bundle savedInstanceState) {
  // Listener registration in init_ goes to this instance's notifier. The previous static notifier
  // is restored before setContentView, which uses the instance field directly, so notification
  // still reaches this activity.
  OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
  init_(savedInstanceState);
  super.onCreate(savedInstanceState);
  OnViewChangedNotifier.replaceNotifier(previousNotifier);
  // Because the layout is set after super.onCreate, view binding, AfterViews and the network
  // request all come after the base class's onCreate work.
  setContentView(R.layout.activity_course_distribution_plans_list);
}

  @Override
  public <T extends View> T internalFindViewById( int id) {
    // Lookups go straight to the activity's window, so they return null before a content view is
    // set.
    return findViewById(id);
  }
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mLayoutInflater and mApp are base class fields, filled here before the parent's onCreate
        // runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies listeners, so setting content again rebinds the views and re-runs
        // AfterViews, which starts another course request.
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
    public static CourseDistributionPlansListActivity_.IntentBuilder_ intent(Context context) {
        return new CourseDistributionPlansListActivity_.IntentBuilder_(context);
    }

      public static CourseDistributionPlansListActivity_.IntentBuilder_ intent(Fragment fragment) {
          return new CourseDistributionPlansListActivity_.IntentBuilder_(fragment);
      }

      @Override
    public void onViewChanged(HasViews hasViews) {
     // status_bar is a base class field bound from the same layout.
     status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        empty_view = hasViews.internalFindViewById(R.id.empty_view);
        mViewPager = hasViews.internalFindViewById(R.id.viewPager);
        {
            View view = hasViews.internalFindViewById(R.id.toolbar_menu);
            View view_back = hasViews.internalFindViewById(R.id.toolbar_back);
            // The toolbar menu and back views are optional; a missing one gets no handler. Present
            // ones call the base class methods toolbar_menu and toolbar_back.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDistributionPlansListActivity_.this.toolbar_menu();
                    }
                });
            }
            if (view_back!= null) {
                view_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDistributionPlansListActivity_.this.toolbar_back();
                    }
                });
            }
        }
        // The base class hook runs before this class's own AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

        public static class IntentBuilder_
                extends ActivityIntentBuilder<CourseDistributionPlansListActivity_.IntentBuilder_> {

            /**
             * Set only by the fragment constructor; it decides whether results go to the fragment.
             */
            private Fragment fragmentSupport_;

            public IntentBuilder_(Context context) {
                super(context, com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans.CourseDistributionPlansListActivity_.class);
            }

            public IntentBuilder_(Fragment fragment) {
                // The context is the fragment's host activity, which is null while the fragment is
                // detached.
                super(fragment.getActivity(), com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans.CourseDistributionPlansListActivity_.class);
                fragmentSupport_= (fragment);
            }

            @Override
            public PostActivityStarter startForResult( int requestCode) {
                // Starting through the fragment comes first, so the result reaches that fragment.
                // Otherwise an Activity context starts the activity with the request code and
                // options.
                if (fragmentSupport_!= null) {
                    fragmentSupport_.startActivityForResult(intent, requestCode);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-Activity context, the request code and options are dropped
                        // and no result comes back.
                        context.startActivity(intent);
                    }
                }
                // Returned so callers can chain further calls after the start.
                return new PostActivityStarter(context);
            }

        }

}
