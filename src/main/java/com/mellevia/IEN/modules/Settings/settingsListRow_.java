/*
 * View subclass that fills settingsListRow's icon, title and switch fields from its children. The
 * constructors register the row with its own notifier, which is made current only for that
 * registration and then replaced by the previous one. The first onFinishInflate fires the notifier
 * and so runs onViewChanged. The build methods create the row in code and call onFinishInflate
 * themselves.
 */
package com.mellevia.IEN.modules.Settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of settingsListRow.
 */
public final class settingsListRow_ extends settingsListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Lets only the first onFinishInflate do the binding; later calls go straight to the base
     * class.
     */
    private boolean alreadyInflated_ = false;

    public settingsListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public settingsListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static settingsListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        settingsListRow_ instance = new settingsListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static settingsListRow build(Context context, AttributeSet attrs) {
        settingsListRow_ instance = new settingsListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fields are set before super.onFinishInflate runs.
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
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        menu_icon = hasViews.internalFindViewById(R.id.menu_icon);
        title = hasViews.internalFindViewById(R.id.title);
        // The switch field is bound from the id switch1. A layout without that id leaves aSwitch
        // null.
        aSwitch = hasViews.internalFindViewById(R.id.switch1);
    }
}
