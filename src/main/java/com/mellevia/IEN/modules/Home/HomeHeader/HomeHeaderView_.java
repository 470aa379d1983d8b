/*
 * Binds HomeHeaderView's four section layouts and a title view, connects a click handler to each
 * section, and then calls AfterViews. Construction runs init_, which registers this view on its
 * own OnViewChangedNotifier. The first onFinishInflate triggers onViewChanged through that
 * notifier, before the superclass's onFinishInflate runs. Unlike the row classes, it also has a
 * context-only constructor and build overload for creating the header entirely in code, and it
 * stores no inflater.
 */
package com.mellevia.IEN.modules.Home.HomeHeader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and clicks of HomeHeaderView.
 */
public final class HomeHeaderView_ extends HomeHeaderView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Becomes true on the first onFinishInflate; later calls skip the binding, so the lookups,
     * listener setup and AfterViews run once per instance.
     */
    private boolean alreadyInflated_ = false;

    public HomeHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public HomeHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static HomeHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeHeaderView_ instance = new HomeHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeHeaderView build(Context context, AttributeSet attrs) {
        HomeHeaderView_ instance = new HomeHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeHeaderView build(Context context) {
        HomeHeaderView_ instance = new HomeHeaderView_(context);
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
        // Swapping in this view's notifier only for the registration, then restoring the previous
        // one, keeps the registration tied to this instance.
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
        // Fields are filled first, before any listener is attached; a missing id leaves the field
        // null.
        sons_layout = hasViews.internalFindViewById(R.id.sons_layout);
        courses_layout = hasViews.internalFindViewById(R.id.courses_layout);
        courses_layout_title = hasViews.internalFindViewById(R.id.courses_layout_title);
        ien_exams_layout = hasViews.internalFindViewById(R.id.ien_exams_layout);
        plan_lesson_layout = hasViews.internalFindViewById(R.id.plan_lesson_layout);
        // Each section is looked up again for its listener. The null check skips wiring when the
        // layout lacks that id, so a click runs the matching superclass method only when the view
        // exists.
        View view_sons_layout = hasViews.internalFindViewById(R.id.sons_layout);
        if (view_sons_layout != null) {
            view_sons_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sons_layout();
                }
            });
        }
        View view_plan_lesson_layout = hasViews.internalFindViewById(R.id.plan_lesson_layout);
        if (view_plan_lesson_layout != null) {
            view_plan_lesson_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    plan_lesson_layout();
                }
            });
        }
        View view_ien_exams_layout = hasViews.internalFindViewById(R.id.ien_exams_layout);
        if (view_ien_exams_layout != null) {
            view_ien_exams_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ien_exams_layout();
                }
            });
        }
        View view_courses_layout = hasViews.internalFindViewById(R.id.courses_layout);
        if (view_courses_layout != null) {
            view_courses_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    courses_layout();
                }
            });
        }
        // Called last, after every field and listener is in place, so AfterViews can use them; the
        // alreadyInflated_ guard means it runs once per instance.
        AfterViews();
    }
}
