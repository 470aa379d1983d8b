package com.mellevia.IEN.app.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens' fragments; each X_ subclass calls onAfterViewsAnnotation before its
 * AfterViews.
 */
public abstract class BaseFragment extends Fragment {
    protected void onAfterViewsAnnotation() {
    }
}
