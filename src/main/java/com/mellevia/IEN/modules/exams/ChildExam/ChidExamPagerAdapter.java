package com.mellevia.IEN.modules.exams.ChildExam;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.modules.Courses.BookCardView.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam cards of ChildExamListActivity, one ChildExamFragment per exam, for ShadowTransformer.
 * A state adapter: a reload builds a new adapter whose pages are new fragments with the new data,
 * instead of fragments found again by tag with the old data.
 */
public class ChidExamPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private final List<ChildExamFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;

    public ChidExamPagerAdapter(FragmentManager fm, float baseElevation, List<ExamsList> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mBaseElevation = baseElevation;
        if (list != null) {
            for (ExamsList examsList : list) {
                mFragments.add(ChildExamFragment_.builder().examsList(examsList).build());
            }
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /** Null while the card's view does not exist (not created yet, or destroyed). */
    @Override
    public CardView getCardViewAt(int position) {
        if (position < 0 || position >= mFragments.size())
            return null;
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /** Keeps the fragment the pager really shows (a restored one may differ from the built one). */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (ChildExamFragment) fragment);
        return fragment;
    }
}
