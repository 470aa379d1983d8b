/*
 * Pager adapter that gives one plan card per course. The card count is fixed from courses.size()
 * when the adapter is built, but newCard reads the list by position each time it makes a card, so
 * the list must keep at least that many entries. cardOf hands the base class each fragment's card
 * view.
 */
package com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.BookCardView.CardFragmentPagerAdapter;

import java.util.List;

/**
 * One CourseDistributionPlansFragment (a course's plan card) per course, in the list's order.
 */
public class CourseDistributionPlansPagerAdapter extends CardFragmentPagerAdapter<CourseDistributionPlansFragment> {

    private final List<CoursesLevel> courses;

    public CourseDistributionPlansPagerAdapter(FragmentManager fm, float baseElevation, List<CoursesLevel> courses) {
        super(fm, baseElevation, courses.size());
        this.courses = courses;
    }

    @Override
    protected CourseDistributionPlansFragment newCard(int position) {
        return CourseDistributionPlansFragment_.builder().courses(courses.get(position)).build();
    }

    @Override
    protected CardView cardOf(CourseDistributionPlansFragment fragment) {
        return fragment.getCardView();
    }
}
