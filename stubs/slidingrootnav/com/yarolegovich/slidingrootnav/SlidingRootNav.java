/*
 * Stand-in for the sliding root navigation library (com.yarolegovich:sliding-root-nav), which no
 * registry serves: a menu view laid over the activity's content, shown on open and hidden on
 * close. Only what BaseActivity calls.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingRootNav {
    private final View menu;

    public SlidingRootNav(Activity activity, View menu) {
        this.menu = menu;
        menu.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(menu,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuOpened() {
        return menu.getVisibility() == View.VISIBLE;
    }

    public void openMenu() {
        menu.setVisibility(View.VISIBLE);
        menu.bringToFront();
    }

    public void closeMenu() {
        menu.setVisibility(View.GONE);
    }
}
