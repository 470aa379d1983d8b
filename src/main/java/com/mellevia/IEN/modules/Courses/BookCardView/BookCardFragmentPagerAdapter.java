package com.mellevia.IEN.modules.Courses.BookCardView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mellevia.IEN.model.CoursesLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * One BookCardFragment per course, in the list's order; keeps the fragments so ShadowTransformer
 * can reach their cards.
 */
public class BookCardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private final List<BookCardFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;
    private final List<CoursesLevel> books;

    public BookCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, List<CoursesLevel> books) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mBaseElevation = baseElevation;
        this.books = books;
        for (CoursesLevel book : books)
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
        return books.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return BookCardFragment_.builder().books(books.get(position)).build();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (BookCardFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (position < mFragments.size())
            mFragments.set(position, null);
    }
}
