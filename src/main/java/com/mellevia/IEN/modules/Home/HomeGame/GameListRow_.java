/*
 * Fills GameListRow's title, image and progress fields from its child views. The constructors
 * register this row on a private OnViewChangedNotifier through init_. The first onFinishInflate
 * then has that notifier run onViewChanged before the superclass's onFinishInflate, and build does
 * the same for a row created in code by calling onFinishInflate itself.
 */
package com.mellevia.IEN.modules.Home.HomeGame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of GameListRow.
 */
public final class GameListRow_ extends GameListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GameListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public GameListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static GameListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        GameListRow_ instance = new GameListRow_(context, attrs, defStyleAttr);
        // A row constructed in code is not inflated from XML, so the framework never calls
        // onFinishInflate for it; without this call its fields would stay unset.
        instance.onFinishInflate();
        return instance;
    }

    public static GameListRow build(Context context, AttributeSet attrs) {
        GameListRow_ instance = new GameListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Notifying before super.onFinishInflate means the superclass's handler already sees
            // the bound fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned only after the superclass constructor has returned, so code in that constructor
        // still sees it unset.
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = hasViews.internalFindViewById(R.id.title);
        image = hasViews.internalFindViewById(R.id.image);
        progress = hasViews.internalFindViewById(R.id.progress);
    }
}
