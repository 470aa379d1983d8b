/*
 * Binds LessonListRow's img_url, number, lesson_name and progress views through
 * AndroidAnnotations' notifier, without click listeners. Registration happens in the constructors.
 * The first onFinishInflate fires the notifier so onViewChanged finds the views, and only then
 * does the parent class's onFinishInflate run. The build methods make and finish a row in one
 * step.
 */
package com.mellevia.IEN.modules.Courses.Lesson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of LessonListRow.
 */
public final class LessonListRow_ extends LessonListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Ensures the views are looked up once, even when onFinishInflate is called by both build and
     * the inflater.
     */
    private boolean alreadyInflated_ = false;

    public LessonListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public LessonListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static LessonListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        LessonListRow_ instance = new LessonListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static LessonListRow build(Context context, AttributeSet attrs) {
        LessonListRow_ instance = new LessonListRow_(context, attrs);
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
        // Swapping in this row's notifier only around the registration keeps the listener off
        // whatever notifier other views are using.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before LessonListRow's own onFinishInflate, so the fields are set by the time that code
     * runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        img_url = hasViews.internalFindViewById(R.id.img_url);
        number = hasViews.internalFindViewById(R.id.number);
        lesson_name = hasViews.internalFindViewById(R.id.lesson_name);
        progress = hasViews.internalFindViewById(R.id.progress);
    }
}
