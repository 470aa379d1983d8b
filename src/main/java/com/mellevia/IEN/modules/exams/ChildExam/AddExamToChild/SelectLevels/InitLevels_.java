/*
 * Subclass of the InitLevels view that finds ll_root, sets mLayoutInflater and then runs
 * AfterView. Each constructor registers the view with its own notifier. The first onFinishInflate,
 * from the layout inflater or from a build() factory, fires that notifier, which calls
 * onViewChanged.
 */
package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of InitLevels.
 */
public final class InitLevels_ extends InitLevels
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Ensures the lookup and AfterView run only on the first onFinishInflate, even if it is called
     * again.
     */
    private boolean alreadyInflated_ = false;

    public InitLevels_(Context context) {
        super(context);
        init_();
    }

    public InitLevels_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InitLevels_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For views made in code, where no inflater calls onFinishInflate, the factories call it
     * themselves.
     */
    public static InitLevels build(Context context) {
        InitLevels_ instance = new InitLevels_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static InitLevels build(Context context, AttributeSet attrs) {
        InitLevels_ instance = new InitLevels_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InitLevels build(Context context, AttributeSet attrs, int defStyleAttr) {
        InitLevels_ instance = new InitLevels_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The base onFinishInflate runs after the binding, every time.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. So this view's
        // notifier is swapped in just for that call, and the previous one, possibly an enclosing
        // screen's, is restored untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set in the constructor, so it is ready before AfterView runs.
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_root = hasViews.internalFindViewById(R.id.ll_root);
        // AfterView runs after ll_root is assigned, so it can use it.
        AfterView();
    }
}
