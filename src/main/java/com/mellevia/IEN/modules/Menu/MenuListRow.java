/*
 * One row of the side menu: it shows a MenuItem's icon and title and acts on taps. bindViews
 * stores the item in menuItem, and onClick later reads that same field. The row is its own click
 * listener. On a tap it closes the host's menu, then compares the item's enum string with each
 * MenuEnum value in turn and starts the matching screen. Most destinations are skipped when the
 * login flag is false. None is started if the host is already that screen.
 */
package com.mellevia.IEN.modules.Menu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.modules.ChildList.ChildListActivity;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity_;
import com.mellevia.IEN.modules.Home.HomeActivity;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.PlanYourLessonActivity;
import com.mellevia.IEN.modules.PlanYourLesson.PlanYourLessonActivity_;
import com.mellevia.IEN.modules.Settings.SettingsActivity;
import com.mellevia.IEN.modules.Settings.SettingsActivity_;
import com.mellevia.IEN.modules.exams.ElectronicExamsActivity;
import com.mellevia.IEN.modules.exams.ElectronicExamsActivity_;
import com.mellevia.IEN.modules.login.LoginActivity;
import com.mellevia.IEN.modules.login.LoginActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class MenuListRow extends LinearLayout implements ViewBinder<Object>,View.OnClickListener
{

    Context context;
    @ViewById(R.id.menu_icon)
    protected ImageView menu_icon;
    @ViewById(R.id.title)
    protected TextView title;
    /**
     * The item bound most recently; null before the first bind or after a null bind. Shared with
     * onClick.
     */
    MenuItem menuItem;

    public MenuListRow(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Both constructors call this, so the whole row is clickable however it is inflated.
        Init();
    }

    public MenuListRow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
        Init();
    }

    private void Init()
    {
        this.setOnClickListener(this);
    }

    @Override
    public void bindViews(Object data, int position, RecyclerView view)
    {
        // data must be a MenuItem or null; any other type throws ClassCastException here.
        menuItem=(MenuItem) data;

        // On null, the icon and title keep their previous values, and later taps only close the
        // menu.
        if(menuItem==null)
            return;

        menu_icon.setImageResource(menuItem.getMenu_Icon());
        title.setText(menuItem.getMenu_Name());

    }

    /**
     * The host context must be a BaseActivity, because it is cast without a check. The menu is
     * closed first, so it closes on every tap, even when nothing is started.
     */
    @Override
    public void onClick(View v)
    {

        ((BaseActivity) getContext()).closeMenu();
        if (menuItem == null)
            return;

        // Matching is a case-insensitive string comparison against each enum's value, and the
        // first branch that matches wins.
        if (MenuItem.MenuEnum.HOME.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

            // Already on the home screen: the menu closes and nothing is started.
            if (getContext() instanceof HomeActivity)
                return;

            // CLEAR_TOP finishes any activities above an existing home screen in the task, so the
            // user returns to it instead of stacking another copy.
            HomeActivity_.intent(getContext())
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();

        }else if (MenuItem.MenuEnum.COURSES.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
            // Courses needs the login flag; when logged out, the tap only closes the menu.
            if (!MainApplication.sMyPrefs.ISLogin().get())
                return;

            if (getContext() instanceof MyCoursesActivity)
                return;
            MyCoursesActivity_.intent(getContext()).start();
        }
        else if (MenuItem.MenuEnum.IEN_EXAMS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
            if (!MainApplication.sMyPrefs.ISLogin().get())
                return;

            if (getContext() instanceof ElectronicExamsActivity)
                return;
            ElectronicExamsActivity_.intent(getContext()).start();
        }

        else if (MenuItem.MenuEnum.SONS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

            if (!MainApplication.sMyPrefs.ISLogin().get())
                return;

            if (getContext() instanceof ChildListActivity)
                return;
            ChildListActivity_.intent(getContext()).start();
        }
        else if (MenuItem.MenuEnum.PLAN_LESSON.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

            if (!MainApplication.sMyPrefs.ISLogin().get())
                return;

            if (getContext() instanceof PlanYourLessonActivity)
                return;
            PlanYourLessonActivity_.intent(getContext()).start();
        }
        else if (MenuItem.MenuEnum.CHANGE_ROLE.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {
            // Changing role needs login and, like Home, clears the activities above an existing
            // instance.
            if (!MainApplication.sMyPrefs.ISLogin().get())
                return;

            if (getContext() instanceof SelectUserRoleActivity)
                return;

            SelectUserRoleActivity_.intent(getContext())
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();
        }
        else if (MenuItem.MenuEnum.LOGIN.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

            // Login and Settings have no login check and open from any state.
            if (getContext() instanceof LoginActivity)
                return;
            LoginActivity_.intent(getContext()).start();
        }
        else if (MenuItem.MenuEnum.SETTINGS.getValue().equalsIgnoreCase(menuItem.getMenu_Enum())) {

            if (getContext() instanceof SettingsActivity)
                return;
            SettingsActivity_.intent(getContext()).start();
        }
    }
}
