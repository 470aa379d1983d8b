/*
 * Subclass of the LevelListRow view that fills in its title and next_icon fields. The constructors
 * register the view with its own notifier. The first onFinishInflate fires it, which runs
 * onViewChanged before the base onFinishInflate.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of LevelListRow.
 */
public final class LevelListRow_ extends LevelListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Becomes true on the first onFinishInflate, so later calls skip the lookups.
     */
    private boolean alreadyInflated_ = false;

    public LevelListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public LevelListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static LevelListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        LevelListRow_ instance = new LevelListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs onFinishInflate right away, as an inflater would, so the fields are set on return.
     */
    public static LevelListRow build(Context context, AttributeSet attrs) {
        LevelListRow_ instance = new LevelListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this view's notifier is current, and the old notifier comes
        // back afterwards.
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
        // Field names and ids differ here: title comes from tv_title, and next_icon is the view
        // with id selectCheckBox.
        title = hasViews.internalFindViewById(R.id.tv_title);
        next_icon = hasViews.internalFindViewById(R.id.selectCheckBox);
    }
}
