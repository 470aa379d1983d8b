/*
 * View subclass that fills MenuListRow's icon and title fields from its children. The constructors
 * register the row with its own notifier, making that notifier current only for the registration.
 * The first onFinishInflate then fires it, which runs onViewChanged. The build methods create the
 * row in code and call onFinishInflate themselves, because no inflater does.
 */
package com.mellevia.IEN.modules.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of MenuListRow.
 */
public final class MenuListRow_ extends MenuListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Makes a repeated onFinishInflate skip binding, so the fields are looked up once.
     */
    private boolean alreadyInflated_ = false;

    public MenuListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public MenuListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuListRow_ instance = new MenuListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuListRow build(Context context, AttributeSet attrs) {
        MenuListRow_ instance = new MenuListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fields are set before super.onFinishInflate, so the base class sees them bound.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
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
        menu_icon = hasViews.internalFindViewById(R.id.menu_icon);
        // An id missing from the row's children leaves that field null. Nothing else runs after
        // binding.
        title = hasViews.internalFindViewById(R.id.title);
    }
}
