/*
 * Robolectric tests drive the settings, about and contact screens and check where each click
 * leads. The settings rows depend on the login flag and user JSON in MainApplication.sMyPrefs, so
 * each test writes those preferences before it builds a new SettingsActivity_. Clicks are matched
 * to their launches through the shadow application's started-activity queue. Dialog text and
 * button presses go through StandIn. The contact test checks what a StubServer stored after a
 * send.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.modules.About.AboutUsActivity_;
import com.mellevia.IEN.modules.ContactUS.ContactUSActivity_;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.Settings.SettingsActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Takes the next intent off the shadow application's started-activity queue, which removes it.
     * Calling it right after each click pairs that click with its own launch.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsRowsFollowTheLoginStateAndRoles() {
        // With no login preferences the guest list has two rows, about and contact. laidOut is
        // applied so the rows exist as child views before getChildAt and performClick.
        RecyclerView guest = StandIn.laidOut(Robolectric.buildActivity(SettingsActivity_.class).setup().get().findViewById(R.id.recycler_set));
        assertEquals(List.of("عن التطبيق", "اتصل بنا"), StandIn.rowTexts(guest, R.id.title));
        guest.getChildAt(0).performClick();
        assertEquals(AboutUsActivity_.class.getName(), next().getComponent().getClassName());
        guest.getChildAt(1).performClick();
        assertEquals(ContactUSActivity_.class.getName(), next().getComponent().getClassName());

        // These preferences only affect activities built afterwards, so a fresh SettingsActivity_
        // is built below. With this user the list grows to five rows, with change-role first and
        // logout last.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.LoginUser().put("{\"id\":\"104\",\"roles\":[1,3]}");
        RecyclerView rows = StandIn.laidOut(Robolectric.buildActivity(SettingsActivity_.class).setup().get().findViewById(R.id.recycler_set));
        assertEquals(List.of("تغيير الدور", "عن التطبيق", "اتصل بنا", "استخدام البصمه لتسجيل الدخول", "تسجيل الخروج"), StandIn.rowTexts(rows, R.id.title));
        rows.getChildAt(0).performClick();
        assertEquals(SelectUserRoleActivity_.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void fingerprintSwitchAndLogOutWithItsConfirmation() throws Exception {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.LoginUser().put("{\"id\":\"101\",\"roles\":[1]}");
        RecyclerView rows = StandIn.laidOut(Robolectric.buildActivity(SettingsActivity_.class).setup().get().findViewById(R.id.recycler_set));
        // With roles [1] there is no change-role row, so the list is about, contact, fingerprint,
        // logout. The switch therefore sits in row 2 and logout in row 3.
        Switch fingerprint = rows.getChildAt(2).findViewById(R.id.switch1);
        // setChecked fires the switch's listener, which shows a confirmation and writes the
        // FingerPrint preference. Unchecking writes false again.
        fingerprint.setChecked(true);
        assertEquals("تم تفعيل البصمه", StandIn.message());
        assertTrue(MainApplication.sMyPrefs.FingerPrint().get());
        fingerprint.setChecked(false);
        assertFalse(MainApplication.sMyPrefs.FingerPrint().get());

        rows.getChildAt(3).performClick();
        // Logout first asks for confirmation, so ISLogin stays true until the confirm button is
        // pressed. Only then is the flag cleared and HomeActivity_ started.
        StandIn.message();
        assertTrue(MainApplication.sMyPrefs.ISLogin().get());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
        assertEquals(HomeActivity_.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aboutWritesToTheHelpAddress() {
        Robolectric.buildActivity(AboutUsActivity_.class).setup().get().findViewById(R.id.ein_url).performClick();
        // The click starts a chooser, and the send-mail intent travels inside it as EXTRA_INTENT.
        Intent email = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("help@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void contactFormChecksEachFieldInOrderThenSends() throws Exception {
        // The form posts to this stub, and its "messages" data is read back below. It is stopped
        // at the end of the method.
        StubServer server = StandIn.start();
        ContactUSActivity_ contact = Robolectric.buildActivity(ContactUSActivity_.class).setup().get();
        EditText name = contact.findViewById(R.id.et_name), id = contact.findViewById(R.id.et_id),
                email = contact.findViewById(R.id.et_email), address = contact.findViewById(R.id.et_address),
                msg = contact.findViewById(R.id.et_msg);
        Runnable send = () -> contact.findViewById(R.id.send_btn).performClick();

        // Each send stops at the first check that fails. Filling the fields one at a time
        // therefore walks the errors in order: name, id, empty email, malformed email, address,
        // category, message.
        send.run();
        assertEquals("يرجى إضافة اسمك", name.getError().toString());
        name.setText("سارة");
        // A five-digit id is rejected, while the ten-digit value set next passes.
        id.setText("12345");
        send.run();
        assertEquals("الرجاء ادخال رقم هوية صحيح.", id.getError().toString());
        id.setText("1000000001");
        send.run();
        assertEquals("يرجى إضافة البريد الإلكتروني", email.getError().toString());
        email.setText("sara@");
        send.run();
        assertEquals("يرجى إضافة البريد الإلكتروني صحيح", email.getError().toString());
        email.setText("sara@school.example");
        send.run();
        assertEquals("لا يمكن ترك حقل العنوان فارغ", address.getError().toString());
        address.setText("الرياض");
        send.run();
        // The category check shows a dialog, not a field error. Its confirm button must be pressed
        // before the form is used again.
        assertEquals("يرجى اختيار تصنيف المناسب", StandIn.message());
        StandIn.press(cn.pedant.SweetAlert.R.id.confirm_button);
        ((Spinner) contact.findViewById(R.id.catagory_spinner)).setSelection(2);
        // A condition that holds at once: this gives the spinner's selection callback a chance to
        // run before the next send.
        StandIn.waitFor(() -> true);
        send.run();
        assertEquals("يرجى إضافة نص الرسالة", msg.getError().toString());
        // Nothing reaches the server while any check fails.
        assertEquals(0, server.data("messages").getAsJsonArray().size());

        msg.setText("شكرا");
        send.run();
        assertEquals("تم الإرسال بنجاح.", StandIn.message());
        // The single stored message names the service of the category at spinner position 2. It
        // has no recaptchaToken field.
        JsonObject stored = server.data("messages").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("المحتوى العلمي للبوابة", stored.get("serviceName").getAsString());
        assertNull(stored.get("recaptchaToken"));
        server.stop();
    }
}
