/*
 * Shows the logged-in user's valid roles as a list and keeps the user on this screen until one is
 * picked. Once views are bound, AfterViews reads the login user, builds the role numbers with
 * User.ValidRolesCount and gives them to a DataAdapter with the row_uset_role layout. Tapping a
 * row (UserRoleListRow) stores that role and opens Home. The toolbar back arrow and the system
 * back key only show a toast, and logout clears the login and restarts at the splash screen.
 */
package com.mellevia.IEN.modules.login.SelectUserRole;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.splash.SplashActivity_;
import com.mellevia.IEN.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_role_list)
public class SelectUserRoleActivity extends BaseActivity {
    @ViewById(R.id.toolbar_menu)
    public ImageView toolbar_menu;
    @ViewById(R.id.toolbar_back)
    public ImageView toolbar_back;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    public SuperRecyclerView recycler;


    private DataAdapter adapter;
    /**
     * Role numbers shown as rows. This stays null when no user is logged in, until
     * InitRecyclerView puts an empty list in its place.
     */
    List<Integer> list_data;


    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("اختيار الدور");
        // INVISIBLE rather than GONE, so the hidden icons still take up their space in the
        // toolbar.
        toolbar_menu.setVisibility(View.INVISIBLE);
        toolbar_back.setVisibility(View.INVISIBLE);
        User user = User.GetLoginUser();
        if (user != null)
            list_data = User.ValidRolesCount(user.getRoles());

        // Runs after list_data is filled, so the adapter is built with the roles.
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(SelectUserRoleActivity.this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        // With no logged-in user the adapter gets an empty list, so the screen shows no rows
        // instead of receiving null.
        if (list_data == null)
            list_data = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_uset_role, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
    }

    @Click(R.id.logoutBtn)
    protected void logoutBtn() {
        User.LogOut();
        // Returns to the splash screen in a cleared task, which routes again from the logged-out
        // state.
        SplashActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
    }

    @Click(R.id.toolbar_back)
    @Override
    protected void toolbar_back() {
        // Sends the toolbar arrow through the same blocked path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes this screen; the only ways out are picking a
        // role or logging out.
        MainApplication.Toast("يرجى اختيار الدور");
    }
}
