/*
 * Wires row_child's view fields and its btn_test_child click using AndroidAnnotations' notifier.
 * The constructors register the row with its own notifier. The first onFinishInflate fires that
 * notifier, which runs onViewChanged to look up the views, and only then runs row_child's own
 * onFinishInflate. The build methods construct and finish the row in one call, for rows made in
 * code rather than inflated from XML.
 */
package com.mellevia.IEN.modules.ChildList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and clicks of row_child.
 */
public final class row_child_ extends row_child
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Guards against binding twice, since build calls onFinishInflate and inflation can call it as
     * well.
     */
    private boolean alreadyInflated_ = false;

    public row_child_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public row_child_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static row_child build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_child_ instance = new row_child_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static row_child build(Context context, AttributeSet attrs) {
        row_child_ instance = new row_child_(context, attrs);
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
        // The static notifier is swapped for this row's own only while registering and is then
        // restored, so views built at the same time keep their own notifiers.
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
        name = hasViews.internalFindViewById(R.id.name);
        path = hasViews.internalFindViewById(R.id.path);
        img_url = hasViews.internalFindViewById(R.id.img_url);
        btn_test_child = hasViews.internalFindViewById(R.id.btn_test_child);
        View view_btn_test_child = hasViews.internalFindViewById(R.id.btn_test_child);
        // A layout without btn_test_child leaves the field null and sets no listener instead of
        // failing.
        if (view_btn_test_child != null) {
            view_btn_test_child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_test_child();
                }
            });
        }
    }
}
