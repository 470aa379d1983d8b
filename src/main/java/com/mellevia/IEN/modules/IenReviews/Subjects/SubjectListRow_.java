/*
 * Fills SubjectListRow's image, title, breadCrumb and progress fields. init_ registers the row
 * with its own OnViewChangedNotifier. The first onFinishInflate makes that notifier call
 * onViewChanged, which binds the fields before the superclass's onFinishInflate runs. The build
 * overloads construct the row and call onFinishInflate because a row made with new is not inflated
 * from XML.
 */
package com.mellevia.IEN.modules.IenReviews.Subjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of SubjectListRow.
 */
public final class SubjectListRow_ extends SubjectListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Keeps the binding to a single run per instance.
     */
    private boolean alreadyInflated_ = false;

    public SubjectListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public SubjectListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SubjectListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        SubjectListRow_ instance = new SubjectListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static SubjectListRow build(Context context, AttributeSet attrs) {
        SubjectListRow_ instance = new SubjectListRow_(context, attrs);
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
        // registerOnViewChangedListener goes to the current static notifier, which is this row's
        // only until the next line restores the previous one.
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
        // An id absent from the row's children leaves that field null.
        image = hasViews.internalFindViewById(R.id.image);
        title = hasViews.internalFindViewById(R.id.title);
        breadCrumb = hasViews.internalFindViewById(R.id.breadCrumb);
        progress = hasViews.internalFindViewById(R.id.progress);
    }
}
