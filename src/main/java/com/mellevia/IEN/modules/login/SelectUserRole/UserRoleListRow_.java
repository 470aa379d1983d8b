/*
 * Binds a role row's title and role-name text views once the row's layout is in place, through the
 * AndroidAnnotations view-change notifier. Each constructor runs init_, which registers this row
 * with its own notifier and caches a LayoutInflater in the inherited mLayoutInflater field. The
 * first onFinishInflate fires that notifier, which calls onViewChanged to look up tv_title and
 * tv_roleName. Only then does the superclass's onFinishInflate run. The build factories call
 * onFinishInflate themselves, so a row created in code gets its views bound the same way as one
 * inflated from XML.
 */
package com.mellevia.IEN.modules.login.SelectUserRole;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views of UserRoleListRow.
 */
public final class UserRoleListRow_ extends UserRoleListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate so that later calls, for example one from build followed by
     * another, do not look the views up again.
     */
    private boolean alreadyInflated_ = false;

    public UserRoleListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public UserRoleListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UserRoleListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        UserRoleListRow_ instance = new UserRoleListRow_(context, attrs, defStyleAttr);
        // A row constructed in code is not inflated from XML, so its views are bound here.
        instance.onFinishInflate();
        return instance;
    }

    public static UserRoleListRow build(Context context, AttributeSet attrs) {
        UserRoleListRow_ instance = new UserRoleListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the lookup so that the superclass sees tv_title and tv_roleName already
        // filled.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this row's notifier in so that the registration below reaches it, not whichever
        // notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Puts back the notifier that was current before, so that an enclosing view still being
        // built keeps registering with its own.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout leave these fields null.
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_roleName = hasViews.internalFindViewById(R.id.tv_roleName);
    }
}
