/*
 * Subclass of the row_spn_level view that fills in spn_first_level. Each constructor registers the
 * view with a notifier that only this instance owns. The first onFinishInflate fires that
 * notifier, which triggers onViewChanged and the lookup, and then the base onFinishInflate runs.
 */
package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of row_spn_level.
 */
public final class row_spn_level_ extends row_spn_level
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Keeps the lookup to a single run, whatever the number of onFinishInflate calls.
     */
    private boolean alreadyInflated_ = false;

    public row_spn_level_(Context context) {
        super(context);
        init_();
    }

    public row_spn_level_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_spn_level_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * An instance built in code never goes through an inflater, so onFinishInflate is called here
     * to bind spn_first_level.
     */
    public static row_spn_level build(Context context) {
        row_spn_level_ instance = new row_spn_level_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static row_spn_level build(Context context, AttributeSet attrs) {
        row_spn_level_ instance = new row_spn_level_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_spn_level build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_spn_level_ instance = new row_spn_level_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag is set before notifying, so a nested onFinishInflate during the lookup does not
        // bind again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only around the registration, so the caller's current
        // notifier ends up unchanged.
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
        // Stays null if the content lacks the spn_first_level id.
        spn_first_level = hasViews.internalFindViewById(R.id.spn_first_level);
    }
}
