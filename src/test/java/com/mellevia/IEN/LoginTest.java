/*
 * Drives the login screen under Robolectric against a StubServer started fresh for each test.
 * signIn types an ID and a password and clicks login. Each test then answers the dialog that
 * follows with StandIn.press and checks the next activity started and the values left in
 * MainApplication.sMyPrefs. nextScreen reads the next started activity from the application's
 * shadow, so each call takes one started intent. The fingerprint tests reach the biometric
 * prompt's callback through reflection to play the sensor's part.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.login.LoginActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started before each test and stopped after it, so no server outlives its test.
     */
    private StubServer server;
    private LoginActivity_ login;

    @Before
    public void open() throws Exception {
        server = StandIn.start();
        // setup() runs the activity through create, start and resume, so its views exist before
        // signIn looks them up.
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Both fields are filled before the click because the click reads them; an empty ID stops at
     * field validation, as errorBranches shows.
     */
    private void signIn(String id, String password) {
        ((TextView) login.findViewById(R.id.et_ID)).setText(id);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    private Intent nextScreen() throws InterruptedException {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this condition both checks and
        // consumes; a second nextScreen call sees the following start.
        StandIn.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void teacherSignsInDeclinesFingerprintAndReachesHome() throws Exception {
        signIn("1000000001", "teacher-pass");
        // The dialog is shown after the session is stored: ISLogin and the bearer token are
        // already set while the question is still open.
        assertEquals("هل تريد تسجيل الدخول بالبصمه؟", StandIn.message());
        assertTrue(MainApplication.sMyPrefs.ISLogin().get());
        assertTrue(MainApplication.sMyPrefs.UserAccessToken().get().startsWith("bearer "));
        // Cancel declines the fingerprint offer, and only then does the screen go on to home.
        StandIn.press(cn.pedant.SweetAlert.R.id.cancel_button);
        Intent next = nextScreen();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        // The stored login ID, role number and preference ID are not the typed ID; they come from
        // the server's answer for that account.
        assertEquals("101", MainApplication.sMyPrefs.UserLoginID().get());
        assertEquals(1, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
        assertEquals(7, (int) MainApplication.sMyPrefs.UserPrefID().get());
        assertTrue(User.IS_TEACHER());
        assertEquals("سارة", User.GetLoginUser().getArabicFirstName());
    }

    @Test
    public void userWithSeveralRolesGoesToTheRolePicker() throws Exception {
        signIn("1000000004", "multi-pass");
        // Read only to wait until the dialog is up before its cancel button is pressed.
        StandIn.message();
        StandIn.press(cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(SelectUserRoleActivity_.class.getName(), nextScreen().getComponent().getClassName());
        // With several roles the stored role number is -1 when the role picker opens.
        assertEquals(-1, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
    }

    @Test
    public void errorBranches() throws Exception {
        // An empty field shows its error and sends nothing.
        signIn("", "x");
        assertNotNull(((TextView) login.findViewById(R.id.et_ID)).getError());
        // No dialog has been shown yet in this test, so getLatestDialog being null shows the
        // request never got as far as a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password shows the server's error_description.
        signIn("1000000001", "wrong");
        assertEquals("خطأ في اسم المستخدم أو كلمة المرور.", StandIn.message());
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        // Closing the error dialog first lets the next signIn start with no dialog open.
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);

        // A user with no role the app serves is told so and logged out again.
        signIn("1000000005", "staff-pass");
        StandIn.message();
        StandIn.press(cn.pedant.SweetAlert.R.id.cancel_button);
        // The logout follows the dismissal, so the test waits for ISLogin to clear before reading
        // the next message.
        assertTrue(StandIn.waitFor(() -> !MainApplication.sMyPrefs.ISLogin().get()));
        assertEquals("لا يمكنك استخدام التطبيق. من فضلك قم بزيارة الموقع الإلكتروني", StandIn.message());
        // The sign-out leaves the stored token as an empty string.
        assertEquals("", MainApplication.sMyPrefs.UserAccessToken().get());
    }

    /** The fingerprint sensor is a device: the test answers for it through the prompt's callback. */
    static androidx.biometric.BiometricPrompt.AuthenticationCallback sensor(androidx.fragment.app.FragmentActivity activity) throws Exception {
        // The condition is already true, so this call matters only for the work StandIn.waitFor
        // does before its first check.
        StandIn.waitFor(() -> true);
        // BiometricViewModel is scoped to the activity, so the provider returns the prompt's own
        // instance, the one holding the callback the screen registered.
        Object model = new androidx.lifecycle.ViewModelProvider(activity).get(androidx.biometric.BiometricViewModel.class);
        // mClientCallback is a private field of the library; if it were renamed, getDeclaredField
        // would throw NoSuchFieldException.
        java.lang.reflect.Field field = model.getClass().getDeclaredField("mClientCallback");
        field.setAccessible(true);
        return (androidx.biometric.BiometricPrompt.AuthenticationCallback) field.get(model);
    }

    /**
     * Builds a success result through the library's non-public constructor, with no crypto object
     * and the biometric type, and passes it to the screen's callback as a recognised finger would.
     */
    static void touchSensor(androidx.fragment.app.FragmentActivity activity) throws Exception {
        java.lang.reflect.Constructor<androidx.biometric.BiometricPrompt.AuthenticationResult> result =
                androidx.biometric.BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(
                        androidx.biometric.BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        sensor(activity).onAuthenticationSucceeded(result.newInstance(null, androidx.biometric.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
    }

    @Test
    public void fingerprintOfferedAfterAPasswordLoginThenSignsInOnOpen() throws Exception {
        ((android.widget.CheckBox) login.findViewById(R.id.cb_rememberMe)).setChecked(true);
        signIn("1000000002", "student-pass");
        StandIn.message();
        // Confirm accepts the fingerprint offer, which opens the prompt whose callback sensor then
        // reads.
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        // A finger the sensor does not know leaves the prompt open and goes nowhere.
        sensor(login).onAuthenticationFailed();
        // Lets queued work run, so any start caused by the failure would already be recorded
        // before the null check.
        HomeTest.idle();
        assertNull(StandIn.next());
        touchSensor(login);
        assertEquals(HomeActivity_.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(MainApplication.sMyPrefs.FingerPrint().get());
        // The password is kept so a later fingerprint login can send it again with the stored ID.
        assertEquals("student-pass", MainApplication.sMyPrefs.LastLoginPassword().get());

        // Next time, the stored ID signs in with a touch.
        MainApplication.sMyPrefs.ISLogin().put(false);
        MainApplication.sMyPrefs.UserAccessToken().put("");
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        touchSensor(again);
        assertEquals(HomeActivity_.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(MainApplication.sMyPrefs.ISLogin().get());
        // The fingerprint login sets the role number again from the server's answer for the
        // student account.
        assertEquals(2, (int) MainApplication.sMyPrefs.UserRoleNumber().get());
    }

    @Test
    public void signUpAndForgotPasswordOpenTheirAddresses() throws Exception {
        login.findViewById(R.id.signUpBtn).performClick();
        // Each link is started as an intent whose data string is the address; nextScreen takes
        // them in click order.
        assertEquals("https://auth.school-portal.example/Auth/Register?Length=4", nextScreen().getDataString());
        login.findViewById(R.id.forget_password).performClick();
        assertEquals("https://auth.school-portal.example/Auth/ForgetpasswordWizard", nextScreen().getDataString());
    }

    @Test
    public void rememberMePrefillsTheLastIdAndUntickingClearsIt() throws Exception {
        // Stored before the screen is built because the screen reads it during setup.
        MainApplication.sMyPrefs.LastLoginID().put("1000000002");
        LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertEquals("1000000002", ((TextView) again.findViewById(R.id.et_ID)).getText().toString());
        android.widget.CheckBox box = again.findViewById(R.id.cb_rememberMe);
        assertTrue(box.isChecked());
        box.setChecked(false);
        // Unticking writes the empty ID at once, with no login attempted.
        assertEquals("", MainApplication.sMyPrefs.LastLoginID().get());
    }
}
