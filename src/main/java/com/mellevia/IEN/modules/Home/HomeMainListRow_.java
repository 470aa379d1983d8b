/*
 * Binds HomeMainListRow's title and recycler fields and makes a tap on its container view call
 * contenerView. init_ registers the row with its own OnViewChangedNotifier and stores a
 * LayoutInflater. The first onFinishInflate has the notifier call onViewChanged, and then the
 * superclass's onFinishInflate runs. The build factories do the same for rows created in code.
 */
package com.mellevia.IEN.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and clicks of HomeMainListRow.
 */
public final class HomeMainListRow_ extends HomeMainListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Prevents a second onFinishInflate from repeating the lookups and listener setup.
     */
    private boolean alreadyInflated_ = false;

    public HomeMainListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public HomeMainListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HomeMainListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeMainListRow_ instance = new HomeMainListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeMainListRow build(Context context, AttributeSet attrs) {
        HomeMainListRow_ instance = new HomeMainListRow_(context, attrs);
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
        // The previous static notifier is held so it can be put back once this row has registered
        // on its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = hasViews.internalFindViewById(R.id.title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        // The container has no field; it is looked up only to attach the click listener, and when
        // the id is absent no listener is set and taps do nothing here.
        View view_container = hasViews.internalFindViewById(R.id.container);
        if (view_container != null) {
            view_container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    contenerView();
                }
            });
        }
    }
}
