/*
 * A slide-in menu view that shows a user header and a list of destinations chosen by the current
 * user's role. Once the annotated views are bound, AfterViews fills the header from the login flag
 * and the stored user, builds menuItems, and only then hands that list to a DataAdapter that
 * renders each entry with the row_menu_list layout. The list must exist before the adapter is
 * built, so the call order in AfterViews matters. The close button asks the host activity to close
 * the menu.
 */
package com.mellevia.IEN.modules.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class MenuFragment extends LinearLayout
{

    Context context;
    @ViewById(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created in InitRecyclerView from menuItems; stays null until AfterViews has run.
     */
    DataAdapter adapter;
    /**
     * Null until initMenuItem runs; rebuilt as a new list on each call.
     */
    List<MenuItem> menuItems;
    @ViewById(R.id.tv_userEmail)
    TextView tv_userEmail;
    @ViewById(R.id.tv_userName)
    TextView tv_userName;
    @ViewById(R.id.userImage)
    ImageView userImage;





    public MenuFragment(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
    }

    public MenuFragment(Context context)
    {
        super(context);
        this.context=context;
    }

    public MenuFragment(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @AfterViews
    protected void AfterViews()
    {

        initMenuUser();
        initMenuItem();
        InitRecyclerView();

    }

    private void initMenuUser()
    {
        // Both text views start hidden, so they stay hidden for logged-out users and when no
        // stored user is found.
        tv_userName.setVisibility(GONE);
        tv_userEmail.setVisibility(GONE);

        // Logged out: show the logo instead of a user image and stop, leaving the name and email
        // untouched.
        if(!MainApplication.sMyPrefs.ISLogin().get())
        {
            userImage.setImageResource(R.drawable.ic_menu_logo);
            return;
        }
        else
        {
            userImage.setImageResource(R.drawable.ic_menu_user_image);
        }
        // Cleared before the lookup, so a null user leaves the fields blank as well as hidden.
        tv_userName.setText("");
        tv_userEmail.setText("");
        // Logged-in user, if any
        User user =User.GetLoginUser();
        if(user!=null)
        {
            tv_userName.setVisibility(VISIBLE);
            tv_userEmail.setVisibility(VISIBLE);

            // The first and family names are joined with one space: first name "A" and family name
            // "B" show as "A B".
            tv_userName.setText(user.getArabicFirstName() + " " + user.getArabicFamilyName());
            tv_userEmail.setText(user.getEmail());
        }

    }

    private void InitRecyclerView()
    {
        // The list's size does not change with its contents, and with no item animator, rows
        // change without animation.
        recycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(manager);
        // Rows are inflated from row_menu_list and filled from menuItems in list order.
        adapter = new DataAdapter(R.layout.row_menu_list, menuItems, recycler);
        recycler.setAdapter(adapter);
    }

    private void initMenuItem()
    {

        // Entries are appended in display order: Home first, then role entries, Settings, and
        // Login last. The role checks are independent ifs, not else-if. A logged-in parent gets
        // five rows: Home, Courses, Exams, Sons and Settings.
        menuItems =new ArrayList<>();
        menuItems.add(new MenuItem("الرئيسية",
                                    R.drawable.ic_menu_home,
                                    MenuItem.MenuEnum.HOME));

        if(User.IS_TEACHER())
        {
            menuItems.add(new MenuItem("المقررات الدراسية والأدلة",
                    R.drawable.ic_menu_courses,
                    MenuItem.MenuEnum.COURSES));

            menuItems.add(new MenuItem("الإختبارات الإلكترونية",
                    R.drawable.ic_menu_ien_exams,
                    MenuItem.MenuEnum.IEN_EXAMS));

            menuItems.add(new MenuItem("خطط درسك",
                    R.drawable.ic_menu_plan_lesson,
                    MenuItem.MenuEnum.PLAN_LESSON));
        }
        // Students and parents get courses and exams with a shorter courses title than teachers
        // do.
        if(User.IS_STUDENT() || User.IS_PARENTS())
        {

            menuItems.add(new MenuItem("المقررات الدراسية",
                    R.drawable.ic_menu_courses,
                    MenuItem.MenuEnum.COURSES));

            menuItems.add(new MenuItem("الإختبارات الإلكترونية",
                    R.drawable.ic_menu_ien_exams,
                    MenuItem.MenuEnum.IEN_EXAMS));
        }

        // Parents get one more entry after the shared student and parent entries.
        if(User.IS_PARENTS())
        {
            menuItems.add(new MenuItem("أبنائي",
                    R.drawable.ic_menu_sons,
                    MenuItem.MenuEnum.SONS));
        }

        menuItems.add(new MenuItem("الإعدادات",
                R.drawable.ic_menu_courses,
                MenuItem.MenuEnum.SETTINGS));

        // Login is offered only while the login flag is false, and it is always the last row.
        if(!MainApplication.sMyPrefs.ISLogin().get())
        {
            menuItems.add(new MenuItem("تسجيل الدخول",
                    R.drawable.ic_menu_login,
                    MenuItem.MenuEnum.LOGIN));
        }

    }

    /**
     * The menu is closed through the host. If the host is not a BaseActivity, the tap does
     * nothing.
     */
    @Click(R.id.btn_CloseMenu)
    protected void closeMenuBtn()
    {
        if(getContext() instanceof BaseActivity)
            ((BaseActivity) getContext()).closeMenu();
    }
}
