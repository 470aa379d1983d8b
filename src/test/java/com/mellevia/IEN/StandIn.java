package com.mellevia.IEN;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the stand-in backend on a free port, and waiting for the app's answers. */
public class StandIn {
    public static StubServer start() throws Exception {
        StubServer server = new StubServer(0).start();
        RetrofitHelper.BASE_URL = server.url();
        return server;
    }

    /** Signs the user of that ID in as the login screen leaves it, in its first role. */
    public static void login(StubServer server, String userName) {
        JsonObject user = null;
        for (com.google.gson.JsonElement e : server.data("users").getAsJsonArray())
            if (e.getAsJsonObject().get("userName").getAsString().equals(userName))
                user = e.getAsJsonObject();
        String id = user.get("id").getAsString();
        MainApplication.sMyPrefs.UserAccessToken().put("bearer " + server.issueToken(id));
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.LoginUser().put(user.toString());
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserPrefID().put(user.getAsJsonObject("preferences").get("id").getAsInt());
        MainApplication.sMyPrefs.UserRoleNumber().put(user.getAsJsonArray("roles").get(0).getAsInt());
    }

    /** The screen the app started last, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a message dialog and gives its text. */
    public static String message() throws InterruptedException {
        if (!waitFor(() -> text(shown()) != null))
            throw new AssertionError("no message shown");
        return text(shown());
    }

    /** The last message dialog still showing (a progress dialog opened after it may hide it in the list). */
    private static Dialog shown() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (text(dialogs.get(i)) != null)
                return dialogs.get(i);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        if (dialog == null || !dialog.isShowing())
            return null;
        TextView text = dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return text == null || text.getText().length() == 0 ? null : text.getText().toString();
    }

    /** Presses a button of the message dialog: confirm_button or cancel_button. */
    public static void press(int button) {
        shown().findViewById(button).performClick();
    }

    /** Presses a button of the message dialog and waits until that dialog is gone. */
    public static void close(int button) throws InterruptedException {
        Dialog dialog = shown();
        dialog.findViewById(button).performClick();
        if (!waitFor(() -> !dialog.isShowing()))
            throw new AssertionError("message still shown");
    }

    /** The list once a layout pass shows count rows. */
    public static androidx.recyclerview.widget.RecyclerView rows(androidx.recyclerview.widget.RecyclerView list, int count) throws InterruptedException {
        if (!waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 20000);
            return list.getChildCount() == count;
        }))
            throw new AssertionError("rows: " + list.getChildCount() + ", not " + count);
        return list;
    }

    /** The answer rows of the question a quiz or an exam shows (recyclerquestions). */
    public static androidx.recyclerview.widget.RecyclerView answers(android.app.Activity screen) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView question = rows(screen.findViewById(R.id.recyclerquestions), 1);
        androidx.recyclerview.widget.RecyclerView rows = question.getChildAt(0).findViewById(R.id.recycler_answers);
        return rows(rows, rows.getAdapter().getItemCount());
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** The text of the TextView of that id on the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews with that id under root, in tree order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView)
            out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The list after a layout pass, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** The text of the TextView of that id in each row of the list that has one. */
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null)
                out.add(text.getText().toString());
        }
        return out;
    }

    /** The nodes of the stand-in's courses tree with those ids, as the app reads them. */
    public static ArrayList<CoursesLevel> levels(StubServer server, int... ids) {
        ArrayList<CoursesLevel> out = new ArrayList<>();
        for (int id : ids)
            for (com.google.gson.JsonElement e : server.data("levels").getAsJsonArray())
                if (e.getAsJsonObject().get("id").getAsInt() == id)
                    out.add(new com.google.gson.Gson().fromJson(e, CoursesLevel.class));
        return out;
    }
}
