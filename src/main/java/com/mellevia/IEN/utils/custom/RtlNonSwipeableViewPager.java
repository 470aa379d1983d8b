/*
 * Keeps the pager's right-to-left paging but drops every touch, so the user cannot drag between
 * pages.
 */
package com.mellevia.IEN.utils.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An RtlViewPager that ignores swipes: only setCurrentItem moves it.
 */
public class RtlNonSwipeableViewPager extends RtlViewPager {

    public RtlNonSwipeableViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlNonSwipeableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never takes touches away from the child pages.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports touches as unhandled, so a drag never scrolls the pager.
        return false;
    }
}
