/*
 * Startup screen that stores the screen size, fetches mobile settings and then routes the user.
 * Two flags gate NextScreenAction: EndMinSplashTime is set by a runnable delayed SPLASH_TIME_OUT,
 * and requestEnd is set by either callback of the settings request. Whichever of the two finishes
 * second makes the call, so the splash stays at least 3000 ms and until the request has ended.
 * NextScreenAction closes the splash and opens either the role picker or Home, and stores a role
 * itself when the user has at most one valid role.
 */
package com.mellevia.IEN.modules.splash;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.BaseCallback;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.Settings;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.IEN.utils.Utils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
    /**
     * Duration of wait
     **/
    private final static long SPLASH_TIME_OUT = 3000;


    /**
     * Set by the delayed runnable once the minimum time has passed.
     */
    boolean EndMinSplashTime = false;

    /**
     * Set by either callback, whether the request succeeded or failed.
     */
    boolean requestEnd = false;


    @ViewById(R.id.ienExamBg)
    ImageView ienExamBg;
    @ViewById(R.id.ienBg)
    FrameLayout ienBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void AfterViews() {
        // Screen size is stored before the settings request starts.
        manageScreenSize();
        GetMobileSettings();
        ienExamBg.setVisibility(View.GONE);
        ienBg.setVisibility(View.VISIBLE);

        /* Move on once the minimum splash time has passed and the settings request has ended. */
        new Handler().postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void run() {
                EndMinSplashTime = true;
                // If the request is still running, its callback makes this call when it ends.
                if (requestEnd)
                    NextScreenAction();


            }
        }, SPLASH_TIME_OUT);
    }

    private void NextScreenAction() {
        // A splash left with back opens nothing when its wait ends.
        if (isFinishing())
            return;
        // Finishing before the next screen starts removes the splash from the back stack.
        finish();
        // Only a logged-in user with no stored role (-1) needs a role resolved; everyone else goes
        // straight to Home.
        if (MainApplication.sMyPrefs.ISLogin().get() && MainApplication.sMyPrefs.UserRoleNumber().get() == -1) {
            User user = User.GetLoginUser();

            if (user != null) {
                List<Integer> list_roles = User.ValidRolesCount(user.getRoles());
                // Two or more valid roles open the picker. With exactly one, the loop below stores
                // it. With none, UserRoleNumber stays -1 and Home still opens.
                if (list_roles.size() > 1) {
                    SelectUserRoleActivity_.intent(SplashActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                    return;
                } else {

                    // Scans the raw role list rather than list_roles and stores the first role
                    // that ISValidRole accepts.
                    for (Integer role : user.getRoles())
                        if (User.ISValidRole(role)) {
                            MainApplication.sMyPrefs.UserRoleNumber().put(role);
                            break;
                        }
                }
            } else {
                // The login flag is set but no user is stored, so the login state is cleared
                // before Home opens.
                User.LogOut();
            }
        }
        // Reached by logged-out users, by users who already have a stored role, and after a role
        // is stored automatically above.
        HomeActivity_.intent(SplashActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    private void manageScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Stores the portrait dimensions. For example, a landscape display of 1920x1080 saves
        // Screenwidth 1080 and Screenheight 1920.
        if (Utils.isLandscape(this)) {
            MainApplication.sMyPrefs.Screenwidth().put(metrics.heightPixels);
            MainApplication.sMyPrefs.Screenheight().put(metrics.widthPixels);
        } else {
            MainApplication.sMyPrefs.Screenwidth().put(metrics.widthPixels);
            MainApplication.sMyPrefs.Screenheight().put(metrics.heightPixels);

        }

    }

    private void GetMobileSettings() {
        LmsController apiService = RetrofitHelper.getLmsRetrofit().create(LmsController.class);

        apiService.GetMobileSettings().enqueue(new BaseCallback<Settings>() {

            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {
                // When the body is null, the three stored settings keep their previous values.
                Settings resultModel = response.body();

                if (resultModel != null) {
                    MainApplication.sMyPrefs.booksUrl().put(resultModel.getBooksUrl());
                    MainApplication.sMyPrefs.exerciseBook().put(resultModel.getExercisebook());
                    MainApplication.sMyPrefs.userGuide().put(resultModel.getUserguide());

                }
                // The request counts as ended even when the body is null.
                requestEnd = true;
                if (EndMinSplashTime)
                    NextScreenAction();

            }


            @Override
            public void onFailure(Call<Settings> call, Throwable t) {
                // A failure also ends the request, so a network error still lets the splash move
                // on once the timer has fired.
                Log.d("TAG", "onFailure : " + t.getMessage());
                requestEnd = true;
                if (EndMinSplashTime)
                    NextScreenAction();

            }

        });

    }

}
