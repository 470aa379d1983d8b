package com.mellevia.IEN.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.room.Room;

import com.mellevia.IEN.api.VimeoHelper;
import com.mellevia.IEN.db.AppDatabase;

import org.androidannotations.annotations.EApplication;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * App-wide state: the stored settings, the downloads table and the message dialogs. The dialogs
 * take no Context, so the application keeps the activity that is in front.
 */
@EApplication
public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static MyPrefs_ sMyPrefs;
    public static Typeface typeface;
    static Activity currentActivity;
    private AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        sMyPrefs = new MyPrefs_(this);
        typeface = Typeface.DEFAULT;
        registerActivityLifecycleCallbacks(this);
        VimeoHelper.initialize();
    }

    /** The downloads table; the screens read it on the main thread. */
    public AppDatabase getDatabase() {
        if (database == null)
            database = Room.databaseBuilder(this, AppDatabase.class, "ien.db").allowMainThreadQueries().build();
        return database;
    }

    /** An error message. */
    public static void Toast(String msg) {
        Toast(msg, SweetAlertDialog.ERROR_TYPE);
    }

    /** A message of a SweetAlertDialog type: 1 error, 2 success, 3 warning. */
    public static void Toast(String msg, int type) {
        Toast(msg, type, null);
    }

    /** A message with one button; onConfirm runs when it is closed. */
    public static void Toast(String msg, int type, final Runnable onConfirm) {
        SweetAlertDialog dialog = dialog(msg, type);
        if (dialog == null)
            return;
        dialog.setConfirmText("موافق");
        dialog.setOnDismissListener(d -> {
            if (onConfirm != null)
                onConfirm.run();
        });
        dialog.show();
    }

    /** A question; onConfirm runs only when it is confirmed. */
    public static void Toast2(String msg, int type, final Runnable onConfirm) {
        Toast3(msg, type, onConfirm, null);
    }

    /** A yes/no question: onYes on yes, onNo on no or when it is closed otherwise. */
    public static void Toast3(String msg, int type, final Runnable onYes, final Runnable onNo) {
        SweetAlertDialog dialog = dialog(msg, type);
        if (dialog == null)
            return;
        final boolean[] answered = {false};
        dialog.setConfirmText("نعم").setCancelText("لا").showCancelButton(true);
        dialog.setConfirmClickListener(d -> {
            answered[0] = true;
            d.dismissWithAnimation();
            if (onYes != null)
                onYes.run();
        });
        dialog.setOnDismissListener(d -> {
            if (!answered[0] && onNo != null)
                onNo.run();
        });
        dialog.show();
    }

    public static void ErrorToast() {
        Toast("حدث خطأ ما، يرجى المحاولة مرة أخرى");
    }

    public static void validate(@StringRes int msg, Activity activity) {
        Toast(activity.getString(msg));
    }

    public static void successMessage(@StringRes int msg, Activity activity) {
        Toast(activity.getString(msg), SweetAlertDialog.SUCCESS_TYPE);
    }

    private static SweetAlertDialog dialog(String msg, int type) {
        if (currentActivity == null || currentActivity.isFinishing())
            return null;
        return new SweetAlertDialog(currentActivity, type).setTitleText("").setContentText(msg);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity)
            currentActivity = null;
    }
}
