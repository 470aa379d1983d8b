/*
 * A list row for one role number. bindViews stores the role and shows a label built from
 * User.UserRolesType.getName. A click anywhere on the row saves that role to preferences and opens
 * Home in a cleared task. Both constructors register the row as its own click listener.
 */
package com.mellevia.IEN.modules.login.SelectUserRole;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class UserRoleListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.tv_title)
    protected TextView tv_title;

    @ViewById(R.id.tv_roleName)
    protected TextView tv_roleName;


    /**
     * Role bound most recently. It is null before the first bind and after a bind with a null
     * item.
     */
    Integer object;
    @SystemService
    LayoutInflater mLayoutInflater;
    Context context;

    public UserRoleListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public UserRoleListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        // The whole row is the tap target, not just its text views.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object object, int position, RecyclerView recyclerView) {
        // The cast throws ClassCastException if the adapter supplies an item that is not an
        // Integer.
        this.object = (Integer) object;
        // Returns before touching the text, so a reused row keeps the label of the item it showed
        // before.
        if (this.object == null)
            return;

        tv_roleName.setText("الدخول كـ " + User.UserRolesType.getName(this.object));
    }


    @Override
    public void onClick(View v) {
        // The role is stored before Home starts, so Home sees the new choice. Clearing the task
        // drops the picker from the stack.
        MainApplication.sMyPrefs.UserRoleNumber().put(object);
        HomeActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
    }
}
