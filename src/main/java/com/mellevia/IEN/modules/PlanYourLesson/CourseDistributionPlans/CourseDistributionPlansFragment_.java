/*
 * Concrete subclass of the course fragment that does the binding its parent's annotations ask for.
 * It reads the serialized course from the arguments, inflates the layout, looks up each view,
 * attaches the print click handler and then calls AfterViews. onCreate registers this instance and
 * injects arguments before the parent's onCreate, onCreateView inflates the layout, and
 * onViewCreated fires onViewChanged. As a result, the course and every view are set by the time
 * AfterViews runs. Instances are made through builder(), which stores the course under
 * COURSES_ARG.
 */
package com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.mellevia.IEN.R;
import com.mellevia.IEN.model.CoursesLevel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseDistributionPlansFragment_
        extends CourseDistributionPlansFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder, which writes the course, and injectFragmentArguments_,
     * which reads it back. Changing one without the other leaves courses null.
     */
    public static final String COURSES_ARG = "courses";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and the parent's onCreate, so
        // listeners registered in that window land on this instance's notifier. The previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view tree, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. The layout is inflated only when the
        // parent returns none, and it is not attached here because attachToRoot is false.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_course_distribution_plans, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references after destruction lets the old view tree be collected while
        // the fragment itself lives on. They are rebound on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        mCardView = null;
        title = null;
        path_name = null;
        image_view = null;
        progress = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment, which binds the views and then runs AfterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CourseDistributionPlansFragment_ .FragmentBuilder_ builder() {
        return new CourseDistributionPlansFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCardView = hasViews.internalFindViewById(R.id.cardView);
        title = hasViews.internalFindViewById(R.id.title);
        path_name = hasViews.internalFindViewById(R.id.path_name);
        image_view = hasViews.internalFindViewById(R.id.image_view);
        progress = hasViews.internalFindViewById(R.id.progress);
        {
            // Clicks on print_pdf go to print_pdf(). If the layout has no such view, no handler is
            // set.
            View view = hasViews.internalFindViewById(R.id.print_pdf);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDistributionPlansFragment_ .this.print_pdf();
                    }
                });
            }
        }
        // The base class hook runs before this class's own AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(COURSES_ARG)) {
                // courses is set only when the key exists. A missing key leaves it at its current
                // value, which is null for a fresh instance.
                courses = ((CoursesLevel) args.getSerializable(COURSES_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CourseDistributionPlansFragment_.FragmentBuilder_, CourseDistributionPlansFragment>
    {


        @Override
        public CourseDistributionPlansFragment build() {
            // The builder's args bundle is attached to the new fragment, so the course must be
            // passed through courses() before build().
            CourseDistributionPlansFragment_ fragment_ = new CourseDistributionPlansFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CourseDistributionPlansFragment_.FragmentBuilder_ courses(CoursesLevel courses) {
            args.putSerializable(COURSES_ARG, courses);
            return this;
        }

    }

}
