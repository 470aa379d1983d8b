/*
 * Binds HomeTabView's tab container and four tab indicators, attaches click handlers to the
 * digital_lesson view and four tab layouts, then calls AfterViews. Each of the three constructors
 * runs init_, registering the view on a private OnViewChangedNotifier. The first onFinishInflate
 * makes that notifier call onViewChanged before the superclass's onFinishInflate runs. The build
 * overloads, including a context-only one, construct the view and call onFinishInflate themselves,
 * so a tab bar created in code is bound before use.
 */
package com.mellevia.IEN.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and clicks of HomeTabView.
 */
public final class HomeTabView_ extends HomeTabView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Flips on the first onFinishInflate so fields, listeners and AfterViews are set up once per
     * instance.
     */
    private boolean alreadyInflated_ = false;

    public HomeTabView_(Context context) {
        super(context);
        init_();
    }

    public HomeTabView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeTabView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeTabView build(Context context) {
        HomeTabView_ instance = new HomeTabView_(context);
        // onFinishInflate is called here because a view made with new is never inflated from XML,
        // so the framework would not call it.
        instance.onFinishInflate();
        return instance;
    }

    public static HomeTabView build(Context context, AttributeSet attrs) {
        HomeTabView_ instance = new HomeTabView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeTabView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeTabView_ instance = new HomeTabView_(context, attrs, defStyleAttr);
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
        // Between the two replaceNotifier calls this view's notifier is the current one, so
        // registerOnViewChangedListener attaches this instance to it; the old notifier is restored
        // afterwards.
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
        // Indicator fields are assigned before any listener is attached; a missing id leaves its
        // field null.
        container_tab = hasViews.internalFindViewById(R.id.container_tab);
        tab_lesson_plans_indicator = hasViews.internalFindViewById(R.id.tab_lesson_plans_indicator);
        tab_ien_tests_indicator = hasViews.internalFindViewById(R.id.tab_ien_tests_indicator);
        tab_reviews_ien_indicator = hasViews.internalFindViewById(R.id.tab_reviews_ien_indicator);
        tab_courses_indicator = hasViews.internalFindViewById(R.id.tab_courses_indicator);
        // Each clickable view is looked up only to attach its listener. If an id is absent, the
        // null check skips it and that view gets no click handler.
        View view_digital_lesson = hasViews.internalFindViewById(R.id.digital_lesson);
        if (view_digital_lesson != null) {
            view_digital_lesson.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    digital_lesson();
                }
            });
        }
        View view_tab_reviews_layout = hasViews.internalFindViewById(R.id.tab_reviews_layout);
        if (view_tab_reviews_layout != null) {
            view_tab_reviews_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab_reviews_layout();
                }
            });
        }
        View view_tab_ien_tests_layout = hasViews.internalFindViewById(R.id.tab_ien_tests_layout);
        if (view_tab_ien_tests_layout != null) {
            view_tab_ien_tests_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab_ien_tests_layout();
                }
            });
        }
        View view_tab_lesson_plans_layout = hasViews.internalFindViewById(R.id.tab_lesson_plans_layout);
        if (view_tab_lesson_plans_layout != null) {
            view_tab_lesson_plans_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab_lesson_plans_layout();
                }
            });
        }
        View view_tab_courses_layout = hasViews.internalFindViewById(R.id.tab_courses_layout);
        if (view_tab_courses_layout != null) {
            view_tab_courses_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tab_courses_layout();
                }
            });
        }
        // Runs after every field and listener is set, so code in AfterViews can use the
        // indicators.
        AfterViews();
    }
}
