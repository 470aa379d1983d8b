/*
 * Row view for one settingsItem in the settings list. bindViews fills the icon and title, shows a
 * switch instead of the icon on the fingerprint entry, and ties that switch to the FingerPrint
 * preference. onClick branches on the item's menu value to open About, Contact, role selection, or
 * a logout confirmation. The field object is the state the two methods share: bindViews sets it
 * and onClick reads it, so a click before any bind does nothing.
 */
package com.mellevia.IEN.modules.Settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.About.AboutUsActivity;
import com.mellevia.IEN.modules.About.AboutUsActivity_;
import com.mellevia.IEN.modules.ContactUS.ContactUSActivity;
import com.mellevia.IEN.modules.ContactUS.ContactUSActivity_;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import java.util.concurrent.Executor;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class settingsListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {
    Context context;
    @ViewById(R.id.menu_icon)
    protected ImageView menu_icon;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.switch1)
    protected Switch aSwitch;
    /**
     * The item last bound to this row. It is null until the first bindViews call.
     */
    settingsItem object;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private Executor executor;

    /**
     * Both constructors take an AttributeSet, as inflation from a layout requires. Both call Init,
     * so the whole row is clickable.
     */
    public settingsListRow(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public settingsListRow(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position, RecyclerView parent) {
        // An item of another type throws ClassCastException here. A null item returns early and
        // leaves the row showing its previous content.
        object = (settingsItem) item;
        if (object == null) return;
        menu_icon.setImageResource(object.getMenu_Icon());
        title.setText(object.getMenu_Name());
        // This comparison is case-sensitive, while onClick matches menu values with
        // equalsIgnoreCase.
        if (object.getMenu_Enum().equals(settingsItem.MenuEnum.FINGER_PRINT.getValue())) {
            menu_icon.setVisibility(GONE);
            aSwitch.setVisibility(VISIBLE);
        } else {
            // A recycled row must not keep the fingerprint row's switch.
            menu_icon.setVisibility(VISIBLE);
            aSwitch.setVisibility(GONE);
        }
        // Mirrors the stored preference. The old listener is cleared and the new one attached
        // afterwards, so this setChecked reaches neither.
        aSwitch.setOnCheckedChangeListener(null);
        aSwitch.setChecked(MainApplication.sMyPrefs.FingerPrint().get());
        // Every row gets this listener, but the switch is visible only on the fingerprint row.
        // Turning it on shows a success toast and stores true. Turning it off stores false with no
        // message.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainApplication.Toast("تم تفعيل البصمه", SweetAlertDialog.SUCCESS_TYPE);
                    MainApplication.sMyPrefs.FingerPrint().put(true);
                } else {
                    MainApplication.sMyPrefs.FingerPrint().put(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (object == null) return;
        // No branch matches FINGER_PRINT, so tapping that row does nothing; the preference changes
        // only through the switch.
        if (settingsItem.MenuEnum.ABOUT_US.getValue().equalsIgnoreCase(object.getMenu_Enum())) {
            // If the row already sits inside the target activity, no second copy is started.
            if (getContext() instanceof AboutUsActivity) return;
            AboutUsActivity_.intent(getContext()).start();
        } else if (settingsItem.MenuEnum.CONTACT_US.getValue().equalsIgnoreCase(object.getMenu_Enum())) {
            if (getContext() instanceof ContactUSActivity) return;
            ContactUSActivity_.intent(getContext()).start();
        } else if (settingsItem.MenuEnum.CHANGE_ROLE.getValue().equalsIgnoreCase(object.getMenu_Enum())) {
            // Login is checked again at click time, because the menu list was built only once when
            // the screen opened.
            if (!MainApplication.sMyPrefs.ISLogin().get()) return;
            if (getContext() instanceof SelectUserRoleActivity_) return;
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing role selection
            // instance in the task instead of stacking another one.
            SelectUserRoleActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();

        } else if (settingsItem.MenuEnum.LOGOUT.getValue().equalsIgnoreCase(object.getMenu_Enum())) {
            // The cast requires the row to live in a BaseActivity; any other host context throws
            // ClassCastException. In the Runnable, the user is logged out first and Home is opened
            // afterwards, with CLEAR_TOP.
            Utils.LogOutDialog((BaseActivity) getContext(), new Runnable() {
                @Override
                public void run() {
                    User.LogOut();
                    HomeActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                }
            });

        }

    }

}
