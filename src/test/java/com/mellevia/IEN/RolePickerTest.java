/*
 * Robolectric tests of the role picker, shown to a signed-in user who has several roles. open
 * stores a login flag and a user JSON with roles 1, 9 and 3 before the activity is built, because
 * the screen reads them when it is created. The list is then laid out so that its rows exist. The
 * tests check that only two rows are listed and that tapping one stores its role number and opens
 * Home. They also check that back shows a message and keeps the screen open, and that log-out
 * clears the login flag and returns to the splash.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.IEN.modules.splash.SplashActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RolePickerTest {
    private SelectUserRoleActivity_ picker;
    private RecyclerView list;

    @Before
    public void open() {
        // These preferences must be written before buildActivity, since the screen reads them
        // during setup.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.LoginUser().put("{\"id\":\"104\",\"roles\":[1,9,3]}");
        picker = Robolectric.buildActivity(SelectUserRoleActivity_.class).setup().get();
        // The recycler is a SuperRecyclerView, so its inner RecyclerView is unwrapped to reach the
        // rows.
        list = ((SuperRecyclerView) picker.findViewById(R.id.recycler)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsEachValidRoleAndATapStoresItAndOpensHome() {
        // Of the roles 1, 9 and 3, only two produce rows.
        assertEquals(2, list.getChildCount());
        assertEquals("الدخول كـ معلم", ((TextView) list.getChildAt(0).findViewById(R.id.tv_roleName)).getText().toString());
        assertEquals("الدخول كـ ولي أمر", ((TextView) list.getChildAt(1).findViewById(R.id.tv_roleName)).getText().toString());
        // The second row carries role 3, which is what ends up in UserRoleNumber.
        list.getChildAt(1).performClick();
        assertEquals(3, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
        assertEquals(HomeActivity_.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backStaysWithItsMessageAndLogOutReturnsToTheSplashAsAGuest() throws Exception {
        // Back does not finish the picker; it only shows a message dialog asking for a role.
        picker.onBackPressed();
        assertEquals("يرجى اختيار الدور", StandIn.message());
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.logoutBtn).performClick();
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        assertEquals(SplashActivity_.class.getName(), next().getComponent().getClassName());
    }
}
