/*
 * Subclass of ChapterListRow that, through the AndroidAnnotations view API, finds the row's child
 * views, stores them in the parent's fields, and sends title clicks to titleView() and checkbox
 * changes to selectCheckBox(). Each constructor calls init_, which registers this object with its
 * own notifier; the first onFinishInflate then fires that notifier, which runs onViewChanged
 * before super.onFinishInflate. The build methods call onFinishInflate themselves for rows created
 * in code.
 */
package com.mellevia.IEN.modules.exams.unitslessons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views, clicks and checked changes of ChapterListRow.
 */
public final class ChapterListRow_ extends ChapterListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Holds only this row's listener, registered in init_ and fired once from onFinishInflate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Ensures views are bound and listeners set only once, even if onFinishInflate runs more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    public ChapterListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public ChapterListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view made with new is not inflated from XML, so onFinishInflate is called here to bind its
     * views.
     */
    public static ChapterListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        ChapterListRow_ instance = new ChapterListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static ChapterListRow build(Context context, AttributeSet attrs) {
        ChapterListRow_ instance = new ChapterListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The fields are set before super.onFinishInflate runs, so code in the parent's method
            // can use them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the shared current notifier so registration attaches to this row's
        // notifier; restoring the previous one afterward leaves other views' setup untouched.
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
        // Each field stays null when its id is not in the row's layout.
        progress_layout = hasViews.internalFindViewById(R.id.progress_layout);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        indicatorIcon = hasViews.internalFindViewById(R.id.indicatorIcon);
        expandable_layout = hasViews.internalFindViewById(R.id.expandable_layout);
        recycler = hasViews.internalFindViewById(R.id.recycler_lessons);
        selectCheckBox = hasViews.internalFindViewById(R.id.selectCheckBox);
        // Click goes on the view with id title, not on tv_title.
        View view_title = hasViews.internalFindViewById(R.id.title);
        if (view_title != null) {
            view_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    titleView();
                }
            });
        }
        View view_selectCheckBox = hasViews.internalFindViewById(R.id.selectCheckBox);
        if (view_selectCheckBox != null) {
            ((CompoundButton) view_selectCheckBox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    selectCheckBox();
                }
            });
        }
    }
}
