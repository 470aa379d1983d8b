package com.mellevia.IEN.app.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of every screen: the status bar strip, the toolbar's menu and back buttons, the side menu
 * and the progress dialog. Each X_ subclass binds the views, then calls onAfterViewsAnnotation.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected View status_bar;
    protected LayoutInflater mLayoutInflater;
    public MainApplication mApp;
    protected SlidingRootNav slidingRootNav;
    private SweetAlertDialog progress;

    protected void onAfterViewsAnnotation() {
        if (status_bar != null) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0)
                status_bar.getLayoutParams().height = getResources().getDimensionPixelSize(id);
        }
    }

    /** Opens the side menu, built on first use so that it shows the login state of that moment. */
    protected void toolbar_menu() {
        if (slidingRootNav == null)
            slidingRootNav = new SlidingRootNav(this, getLayoutInflater().inflate(R.layout.layout_menu, null));
        slidingRootNav.openMenu();
    }

    protected void toolbar_back() {
        onBackPressed();
    }

    /** Closes the side menu when it is open. */
    public boolean closeMenu() {
        if (slidingRootNav == null || !slidingRootNav.isMenuOpened())
            return false;
        slidingRootNav.closeMenu();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!closeMenu())
            super.onBackPressed();
    }

    public void ShowProgress() {
        if (progress == null) {
            progress = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("جاري التحميل");
            progress.setCancelable(false);
        }
        if (!isFinishing())
            progress.show();
    }

    public void HideProgress() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }
}
