/*
 * Fills the four view fields of CoursesLevelListRow once the row's children exist. init_ registers
 * the row on its own notifier; the first onFinishInflate, called by Android after XML inflation or
 * by the build factories for rows made in code, fires it so onViewChanged looks the views up.
 */
package com.mellevia.IEN.modules.Courses.select_level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of CoursesLevelListRow.
 */
public final class CoursesLevelListRow_ extends CoursesLevelListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Keeps a second onFinishInflate call from binding again.
     */
    private boolean alreadyInflated_ = false;

    public CoursesLevelListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public CoursesLevelListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CoursesLevelListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        CoursesLevelListRow_ instance = new CoursesLevelListRow_(context, attrs, defStyleAttr);
        // No inflation callback comes for a row built in code, so build calls onFinishInflate
        // itself.
        instance.onFinishInflate();
        return instance;
    }

    public static CoursesLevelListRow build(Context context, AttributeSet attrs) {
        CoursesLevelListRow_ instance = new CoursesLevelListRow_(context, attrs);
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
        // This notifier is current only while the row registers on it; the previous one is
        // restored at once.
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
        // A field is null when no child carries that id.
        image = hasViews.internalFindViewById(R.id.image);
        progress = hasViews.internalFindViewById(R.id.progress);
        title = hasViews.internalFindViewById(R.id.title);
        path_name = hasViews.internalFindViewById(R.id.path_name);
    }
}
