package com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One CourseDistributionPlansFragment (a course's plan card) per course, in the list's order;
 * keeps the fragments so ShadowTransformer can reach their cards.
 */
public class CourseDistributionPlansPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private final List<CourseDistributionPlansFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;
    private final List<CoursesLevel> courses;

    public CourseDistributionPlansPagerAdapter(FragmentManager fm, float baseElevation, List<CoursesLevel> courses) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mBaseElevation = baseElevation;
        this.courses = courses;
        for (CoursesLevel course : courses)
            mFragments.add(null);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        if (position < 0 || position >= mFragments.size() || mFragments.get(position) == null)
            return null;
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CourseDistributionPlansFragment_.builder().courses(courses.get(position)).build();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (CourseDistributionPlansFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (position < mFragments.size())
            mFragments.set(position, null);
    }
}
