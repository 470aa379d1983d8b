/*
 * Builds the settings screen once its views are bound: it sets the toolbar title, fills
 * settingsItems with entries that depend on login state and the user's roles, and hands that list
 * to a DataAdapter behind a vertical RecyclerView. The list must exist before the adapter is made,
 * because InitRecyclerView passes the settingsItems reference straight to it.
 */
package com.mellevia.IEN.modules.Settings;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {
    @ViewById(R.id.recycler_set)
    RecyclerView recycler;
    @ViewById(R.id.menu_icon)
    protected ImageView menu_icon;
    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;
    @ViewById(R.id.userImage)
    ImageView userImage;
    @ViewById(R.id.switch1)
    Switch aSwitch;
    List<settingsItem> settingsItems;
    DataAdapter adapter;
    /**
     * Runs after the views are bound. initMenuItem has to come before InitRecyclerView; in the
     * other order the adapter would receive a null list.
     */
    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("إعدادات");
        initMenuItem();
        InitRecyclerView();
    }
    private void InitRecyclerView() {
        recycler.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        // With no item animator, rows change without the default change animations.
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(mLayoutManager);
        adapter=new DataAdapter(R.layout.row_settings_list,settingsItems,recycler);
        recycler.setAdapter(adapter);
    }
    private void initMenuItem() {
        settingsItems = new ArrayList<>();

        // The role switch entry needs a logged-in user whose valid roles number more than one. A
        // null user or a single role adds nothing.
        if (MainApplication.sMyPrefs.ISLogin().get()) {
            User user = User.GetLoginUser();
            if (user != null && User.ValidRolesCount(user.getRoles()).size() > 1) {
                settingsItems.add(new settingsItem("تغيير الدور", R.drawable.ic_menu_about_us, settingsItem.MenuEnum.CHANGE_ROLE));
            }
        }

        // Resulting order: a logged-in user with two valid roles gets five rows (change role,
        // about, contact, fingerprint, logout). A logged-out user gets only about and contact.
        settingsItems.add(new settingsItem("عن التطبيق", R.drawable.ic_menu_about_us, settingsItem.MenuEnum.ABOUT_US));
        settingsItems.add(new settingsItem("اتصل بنا", R.drawable.ic_menu_contact_us, settingsItem.MenuEnum.CONTACT_US));

        if (MainApplication.sMyPrefs.ISLogin().get()) {

            // The icon is 0 because the row hides its icon for this entry and shows the switch in
            // its place.
            settingsItems.add(new settingsItem("استخدام البصمه لتسجيل الدخول", 0, settingsItem.MenuEnum.FINGER_PRINT));
            settingsItems.add(new settingsItem("تسجيل الخروج", R.drawable.ic_menu_logout, settingsItem.MenuEnum.LOGOUT));
        }

    }

}
