/*
 * Binds the five view fields of LessonActivityListRow (img_url, img_type, type, name and progress)
 * through AndroidAnnotations' notifier; it sets no click listeners and no inflater. The
 * constructors register the row, and the first onFinishInflate runs onViewChanged to look the
 * fields up before the parent class's onFinishInflate runs. The build methods construct and finish
 * a row in one call.
 */
package com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of LessonActivityListRow.
 */
public final class LessonActivityListRow_ extends LessonActivityListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Keeps the lookup to the first onFinishInflate, which both build and inflation may trigger.
     */
    private boolean alreadyInflated_ = false;

    public LessonActivityListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public LessonActivityListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static LessonActivityListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        LessonActivityListRow_ instance = new LessonActivityListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static LessonActivityListRow build(Context context, AttributeSet attrs) {
        LessonActivityListRow_ instance = new LessonActivityListRow_(context, attrs);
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
        // This row's notifier is current only while registering; the previous one comes back
        // afterwards, so other views are not bound to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * A field whose id is absent from the layout stays null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        img_url = hasViews.internalFindViewById(R.id.img_url);
        img_type = hasViews.internalFindViewById(R.id.img_type);
        type = hasViews.internalFindViewById(R.id.type);
        name = hasViews.internalFindViewById(R.id.name);
        progress = hasViews.internalFindViewById(R.id.progress);
    }
}
