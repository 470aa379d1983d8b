/*
 * When setAdapter sees a right-to-left layout, it wraps the adapter in ReversingAdapter, which
 * serves the items in reverse order. The overridden position methods map each position with
 * reverse() between the adapter's order and the pager's internal order. Page-change listeners are
 * wrapped the same way and remembered in a map. reverse() checks whether the current adapter is a
 * ReversingAdapter, so with a left-to-right layout every position passes through unchanged.
 */
package com.mellevia.IEN.utils.custom;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that pages right to left under a right-to-left layout (Arabic): the first item is at
 * the right and the next ones come from the left. Callers and listeners see the adapter's own
 * positions either way.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Keyed by the caller's own listener so that removeOnPageChangeListener can find the wrapper
     * that was actually registered.
     */
    private final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Right to left when the app supports it and the configuration is right to left. */
    protected boolean isRtl() {
        // Right to left applies only when the manifest allows it; otherwise a right-to-left locale
        // still pages left to right.
        boolean supportsRtl = (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0;
        return supportsRtl && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private boolean reversed() {
        // Decided by the installed adapter, not by isRtl, so the mapping stays consistent with the
        // adapter even if the configuration changes later.
        return super.getAdapter() instanceof ReversingAdapter;
    }

    private int count() {
        PagerAdapter adapter = super.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private int reverse(int position) {
        // With 5 items, position 0 maps to 4 and 4 maps to 0.
        return reversed() ? count() - 1 - position : position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // The direction is checked only here, when the adapter is set.
        if (adapter != null && isRtl()) {
            ReversingAdapter reversing = new ReversingAdapter(adapter);
            super.setAdapter(reversing);
            // Adapter item 0 sits at the last internal index, so starting there shows the first
            // item at the right.
            if (reversing.getCount() > 0)
                super.setCurrentItem(reversing.getCount() - 1, false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get back their own adapter, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).delegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        return reverse(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reverse(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverse(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener reversing = new ReversingListener(listener);
        listeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // A listener that was never added is ignored.
        ReversingListener reversing = listeners.remove(listener);
        if (reversing != null)
            super.removeOnPageChangeListener(reversing);
    }

    /** Turns the pager's positions back into the adapter's own. */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener delegate;

        ReversingListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!reversed()) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            }
            if (positionOffset == 0f) {
                delegate.onPageScrolled(reverse(position), 0f, 0);
            } else {
                // One page's step in pixels, used to mirror the pixel offset.
                int width = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
                // Internal page p at offset f toward p+1 is, in adapter terms, page reverse(p+1)
                // at 1-f. With 5 items, p 2 and f 0.25 give page 1 at 0.75; with a step of 1000,
                // 250 px becomes 750 px.
                delegate.onPageScrolled(reverse(position + 1), 1f - positionOffset, Math.max(0, width - positionOffsetPixels));
            }
        }

        @Override
        public void onPageSelected(int position) {
            delegate.onPageSelected(reverse(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state has no position, so it passes as is.
            delegate.onPageScrollStateChanged(state);
        }
    }

    /** Shows the adapter's items in the opposite order. */
    private static class ReversingAdapter extends PagerAdapter {
        final PagerAdapter delegate;

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            // Forwards the delegate's data changes to the pager that observes this wrapper, so its
            // notifyDataSetChanged still refreshes the pages.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.super.notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            // Reads the count on each call so the mapping follows the delegate's current size.
            return getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            delegate.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return delegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = delegate.getItemPosition(object);
            // The negative codes POSITION_UNCHANGED and POSITION_NONE are not positions and pass
            // through unmapped.
            return position >= 0 ? reverse(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(reverse(position));
        }

        @Override
        public Parcelable saveState() {
            // The delegate's saved state is kept in its own order.
            return delegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
