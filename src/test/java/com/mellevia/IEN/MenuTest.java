/*
 * Opens the side menu on a screen and checks, for a guest and for three signed-in accounts, the
 * header, the item titles and the screen each item starts. menu clicks the toolbar's menu button
 * and finds the panel as the grandparent of its close button. tap clicks a row, checks that the
 * menu closed, shows it again so the same rows can be tapped next, and returns the next started
 * activity's class or null. Rows are read from the menu's recycler after StandIn.laidOut.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity_;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.PlanYourLessonActivity_;
import com.mellevia.IEN.modules.Settings.SettingsActivity_;
import com.mellevia.IEN.modules.exams.ElectronicExamsActivity_;
import com.mellevia.IEN.modules.login.LoginActivity_;
import com.mellevia.stub.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side menu: its header, its items by role and login state, what each opens, closing it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Opens the screen's side menu and gives it. */
    private static View menu(Activity screen) {
        screen.findViewById(R.id.toolbar_menu).performClick();
        // The panel sits two levels above its close button in the layout, so a change there breaks
        // this lookup.
        View menu = (View) screen.findViewById(R.id.btn_CloseMenu).getParent().getParent();
        assertEquals(View.VISIBLE, menu.getVisibility());
        return menu;
    }

    private static RecyclerView items(View menu) {
        return StandIn.laidOut(menu.findViewById(R.id.recycler));
    }

    /** Taps item i: the menu closes, and the screen started (or null) is given. */
    private static String tap(View menu, int i) {
        items(menu).getChildAt(i).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // Shown again by hand so later taps reuse the same rows without reopening the menu.
        menu.setVisibility(View.VISIBLE);
        Intent next = StandIn.next();
        // Null means the tap started nothing, as when the item is the current screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestSeesTheLogoHomeSettingsAndLogin() throws Exception {
        // With no StandIn.login the app is a guest, so the header has no name and shows the logo
        // instead of the user image.
        StandIn.start();
        View menu = menu(Robolectric.buildActivity(HomeActivity_.class).setup().get());
        assertEquals(R.drawable.ic_menu_logo, shadowOf(((ImageView) menu.findViewById(R.id.userImage)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_userName).getVisibility());
        assertEquals(List.of("الرئيسية", "الإعدادات", "تسجيل الدخول"), StandIn.rowTexts(items(menu), R.id.title));
        // The home item on the home screen starts nothing.
        assertNull(tap(menu, 0));
        assertEquals(SettingsActivity_.class.getName(), tap(menu, 1));
        assertEquals(LoginActivity_.class.getName(), tap(menu, 2));
        menu.findViewById(R.id.btn_CloseMenu).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void itemsFollowTheRoleAndOpenTheirScreens() throws Exception {
        StubServer server = StandIn.start();
        // The teacher account's list adds courses with guides, electronic exams and the lesson
        // planner.
        StandIn.login(server, "1000000001");
        View menu = menu(Robolectric.buildActivity(SettingsActivity_.class).setup().get());
        assertEquals(R.drawable.ic_menu_user_image, shadowOf(((ImageView) menu.findViewById(R.id.userImage)).getDrawable()).getCreatedFromResId());
        assertEquals("سارة القحطاني", text(menu, R.id.tv_userName));
        assertEquals("sara@school.example", text(menu, R.id.tv_userEmail));
        assertEquals(List.of("الرئيسية", "المقررات الدراسية والأدلة", "الإختبارات الإلكترونية", "خطط درسك", "الإعدادات"), StandIn.rowTexts(items(menu), R.id.title));
        items(menu).getChildAt(0).performClick();
        Intent home = StandIn.next();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // The home intent carries FLAG_ACTIVITY_CLEAR_TOP; masking ignores whatever other flags it
        // has.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Shown again by hand because this click did not go through tap.
        menu.setVisibility(View.VISIBLE);
        assertEquals(MyCoursesActivity_.class.getName(), tap(menu, 1));
        assertEquals(ElectronicExamsActivity_.class.getName(), tap(menu, 2));
        assertEquals(PlanYourLessonActivity_.class.getName(), tap(menu, 3));
        assertNull(tap(menu, 4)); // already on Settings
        // The menu built while signed in keeps its rows, yet the tap now opens nothing, so the
        // login is checked again when an item is tapped.
        MainApplication.sMyPrefs.ISLogin().put(false); // signed out since the menu was built
        assertNull(tap(menu, 1));

        // A new screen is built after each login, since a sign-out was seen to leave the built
        // rows in place.
        StandIn.login(server, "1000000003");
        menu = menu(Robolectric.buildActivity(HomeActivity_.class).setup().get());
        assertEquals("محمد العتيبي", text(menu, R.id.tv_userName));
        // This account adds the children list, opened from its fourth row.
        assertEquals(List.of("الرئيسية", "المقررات الدراسية", "الإختبارات الإلكترونية", "أبنائي", "الإعدادات"), StandIn.rowTexts(items(menu), R.id.title));
        assertEquals(ChildListActivity_.class.getName(), tap(menu, 3));

        StandIn.login(server, "1000000002");
        menu = menu(Robolectric.buildActivity(HomeActivity_.class).setup().get());
        // The student account's list has no planner and no children list.
        assertEquals(List.of("الرئيسية", "المقررات الدراسية", "الإختبارات الإلكترونية", "الإعدادات"), StandIn.rowTexts(items(menu), R.id.title));
    }
}
