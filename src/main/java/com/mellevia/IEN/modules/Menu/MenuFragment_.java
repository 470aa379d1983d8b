/*
 * View subclass that binds MenuFragment's child views and its close button. Each constructor
 * registers this view with its own notifier, which is made current only for that registration and
 * then replaced by the previous one. The first onFinishInflate fires the notifier, which calls
 * onViewChanged to look up the children, attach the close-button click and call AfterViews. The
 * build methods serve code that creates the view directly: they call onFinishInflate by hand,
 * since no inflater will.
 */
package com.mellevia.IEN.modules.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and clicks of MenuFragment.
 */
public final class MenuFragment_ extends MenuFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Ensures the children are looked up and the click is attached only once, however many times
     * onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;

    public MenuFragment_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuFragment_(Context context) {
        super(context);
        init_();
    }

    public MenuFragment_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MenuFragment build(Context context, AttributeSet attrs) {
        MenuFragment_ instance = new MenuFragment_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuFragment build(Context context) {
        MenuFragment_ instance = new MenuFragment_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuFragment build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuFragment_ instance = new MenuFragment_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Binding happens before super.onFinishInflate, so the base class already sees its
            // view fields set.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this view's own children; an id not among them gives null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recycler = hasViews.internalFindViewById(R.id.recycler);
        tv_userEmail = hasViews.internalFindViewById(R.id.tv_userEmail);
        tv_userName = hasViews.internalFindViewById(R.id.tv_userName);
        userImage = hasViews.internalFindViewById(R.id.userImage);
        View view_btn_CloseMenu = hasViews.internalFindViewById(R.id.btn_CloseMenu);
        // When the layout has no close button, no click handler is attached.
        if (view_btn_CloseMenu != null) {
            view_btn_CloseMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeMenuBtn();
                }
            });
        }
        // Runs after the four fields and the click handler are in place.
        AfterViews();
    }
}
