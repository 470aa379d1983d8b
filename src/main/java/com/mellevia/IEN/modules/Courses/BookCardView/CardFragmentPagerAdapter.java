package com.mellevia.IEN.modules.Courses.BookCardView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of card fragments, one per item in the list's order, for ShadowTransformer: it keeps
 * the fragment each page really shows (a restored one may differ from a built one), so that the
 * page's card can be reached.
 */
public abstract class CardFragmentPagerAdapter<F extends Fragment> extends FragmentStatePagerAdapter implements CardAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private final float mBaseElevation;

    protected CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, int count) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mBaseElevation = baseElevation;
        for (int i = 0; i < count; i++)
            mFragments.add(null);
    }

    /** A new card fragment for the item at that position. */
    protected abstract F newCard(int position);

    /** The card of a fragment, or null while its view does not exist. */
    protected abstract CardView cardOf(F fragment);

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        if (position < 0 || position >= mFragments.size() || mFragments.get(position) == null)
            return null;
        return cardOf(mFragments.get(position));
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return newCard(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (F) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        mFragments.set(position, null);
    }
}
