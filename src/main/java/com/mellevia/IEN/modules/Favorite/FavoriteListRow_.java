/*
 * Binds FavoriteListRow's child views into its fields once the row's content exists. Each
 * constructor calls init_, which registers this row with its own OnViewChangedNotifier. The first
 * onFinishInflate then makes that notifier call onViewChanged, which looks up five children by id.
 * The build factories construct an instance and call onFinishInflate themselves, so a row made in
 * code comes back already bound.
 */
package com.mellevia.IEN.modules.Favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of FavoriteListRow.
 */
public final class FavoriteListRow_ extends FavoriteListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate so the lookups run once even if the method is called again.
     */
    private boolean alreadyInflated_ = false;

    public FavoriteListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public FavoriteListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FavoriteListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        FavoriteListRow_ instance = new FavoriteListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static FavoriteListRow build(Context context, AttributeSet attrs) {
        FavoriteListRow_ instance = new FavoriteListRow_(context, attrs);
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
        // replaceNotifier makes this row's notifier the current static one and returns the old
        // one. Registration goes to whichever notifier is current, and restoring the old one
        // afterwards keeps later registrations off this row.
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
        // Lookups use findViewById on this row, so an id absent from its children leaves that
        // field null.
        imageType = hasViews.internalFindViewById(R.id.imageType);
        tv_title = hasViews.internalFindViewById(R.id.title);
        treePath = hasViews.internalFindViewById(R.id.treePath);
        divider = hasViews.internalFindViewById(R.id.divider);
        circularProgress = hasViews.internalFindViewById(R.id.circularProgress);
    }
}
