/*
 * Drives the login screen. The user either types an ID and password, or accepts a fingerprint
 * prompt that replays a saved ID and password; the prompt is offered only when fingerprint login
 * was turned on earlier and both values are saved. Both paths build the same password-grant form
 * and hand it to LoginTOServer. LoginTOServer requests a token, stores it with the logged-in flag
 * and the remember-me ID in shared preferences, may offer to turn on fingerprint login, and then
 * calls GetUserData. GetUserData loads the profile, logs the user out again when the role is not
 * usable, and otherwise opens the home screen or the role picker.
 */
package com.mellevia.IEN.modules.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.BaseCallback;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LoginController;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.model.UserToken;
import com.mellevia.IEN.modules.Home.HomeActivity_;
import com.mellevia.IEN.modules.login.SelectUserRole.SelectUserRoleActivity_;
import com.mellevia.IEN.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The layout, the ViewById fields and the Click and AfterViews methods are bound by the subclass
 * LoginActivity_, so the screen only works when started through that subclass.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewById(R.id.et_ID)
    protected EditText et_ID;
    @ViewById(R.id.et_password)
    protected EditText et_password;
    @ViewById(R.id.cb_rememberMe)
    protected AppCompatCheckBox cb_rememberMe;

    /**
     * These three are reassigned whenever a fingerprint prompt is built, both at startup and after
     * a successful password login.
     */
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void AfterViews() {
        // Unticking remember-me clears the saved ID at once, not only after the next login.
        // Because the startup fingerprint check needs a saved ID, this also stops the prompt on
        // later launches.
        cb_rememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    MainApplication.sMyPrefs.LastLoginID().put("");
            }
        });
        // The ID is prefilled and remember-me ticked only when an ID was saved. Ticking the box
        // here calls the listener above with true, which stores nothing.
        String UserName = MainApplication.sMyPrefs.LastLoginID().get();
        if (!TextUtils.isEmpty(UserName)) {
            et_ID.setText(UserName);
            cb_rememberMe.setChecked(true);
        }

        // The prompt opens on its own only when the flag is on and the saved ID and password are
        // both non-empty; otherwise just the manual form is shown.
        if (MainApplication.sMyPrefs.FingerPrint().get()
                && !TextUtils.isEmpty(MainApplication.sMyPrefs.LastLoginID().get())
                && !TextUtils.isEmpty(MainApplication.sMyPrefs.LastLoginPassword().get())) {
            //انشاء النافذة الجديدة التي سوف تقدم لها ال authentication dialog
            executor = ContextCompat.getMainExecutor(getApplicationContext());
            // Callbacks run on the main executor, so LoginTOServer and its UI calls happen on the
            // UI thread. An error, including the user pressing the negative button, does nothing
            // and leaves the form usable.
            biometricPrompt = new BiometricPrompt(LoginActivity.this,
                    executor, new BiometricPrompt.AuthenticationCallback() {
                //last Login
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                }

                @Override
                public void onAuthenticationSucceeded(
                        @NonNull BiometricPrompt.AuthenticationResult result) {
                    // The saved credentials are sent, not the fields, so a match logs in as the
                    // last fingerprint-enabled account whatever is typed.
                    Map<String, String> params = new HashMap<>();
                    String UserName, Password;
                    UserName = MainApplication.sMyPrefs.LastLoginID().get();
                    Password = MainApplication.sMyPrefs.LastLoginPassword().get();
                    params.put("UserName", UserName);
                    params.put("Password", Password);
                    params.put("grant_type", "password");
                    LoginTOServer(params);
                }

                @Override
                public void onAuthenticationFailed() {
                    MainApplication.Toast("الرجاء المحاولة مرة آخرى", SweetAlertDialog.ERROR_TYPE);
                }
            });

            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("تسجيل الدخول عن طريق البصمه")
                    .setNegativeButtonText("إستخدام رقم الهوية/الإقامة و كلمة المرور")
                    .build();

            biometricPrompt.authenticate(promptInfo);
        }
    }

    /**
     * Checking stops at the first invalid field and focuses it, so the password is not checked
     * until the ID passes.
     */
    @Click(R.id.login)
    protected void login() {
        //العقدة ID مطلوبه ولا يمكن ان تكون فارغه
        if (!Utils.Valed(LoginActivity.this, et_ID, null, Utils.Type.ID)) {
            et_ID.requestFocus();
            return;
        }

        //العقدة password مطلوبه ولا يمكن ان تكون فارغه
        if (!Utils.Valed(LoginActivity.this, et_password, null, Utils.Type.pass)) {
            et_password.requestFocus();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String UserName, Password;
        UserName = et_ID.getText().toString();
        Password = et_password.getText().toString();
        params.put("UserName", UserName);
        params.put("Password", Password);
        params.put("grant_type", "password");
        LoginTOServer(params);
    }

    /**
     * The progress indicator shown here stays up on success until a GetUserData callback hides it;
     * every error exit below hides it itself.
     */
    private void LoginTOServer(Map<String, String> params) {
        ShowProgress();
        LoginController loginController = RetrofitHelper.getAuthRetrofit().create(LoginController.class);
        Call<UserToken> call = loginController.Token(params);
        call.enqueue(new BaseCallback<UserToken>() {
            @Override
            public void onResponse(Call<UserToken> call, Response<UserToken> response) {
                try {
                    // Error bodies are parsed as JSON. error_description takes priority over the
                    // fixed invalid_grant message, and any other content, including a body that
                    // fails to parse and lands in the catch, shows the generic error toast.
                    if (!response.isSuccessful() || response.body() == null) {
                        String errorBody = response.errorBody().string();
                        JSONObject jObj = new JSONObject(errorBody);
                        HideProgress();
                        if (jObj.has("error_description")) {
                            MainApplication.Toast(jObj.getString("error_description"));
                        } else if (jObj.has("error") && "invalid_grant".equals(jObj.getString("error"))) {
                            MainApplication.Toast("خطأ في اسم المستخدم أو كلمة المرور.");
                        } else {
                            MainApplication.ErrorToast();
                        }
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    HideProgress();
                    MainApplication.ErrorToast();
                    return;
                }


                // A successful status can still carry an error_description, so this check runs
                // before anything is stored.
                if (!TextUtils.isEmpty(response.body().getError_description())) {
                    HideProgress();
                    MainApplication.Toast(response.body().getError_description());
                    return;
                }


                //نخزن معلومات ال authentication
                MainApplication.sMyPrefs.UserAccessToken().put(response.body().getTokenType() + " " + response.body().getAccessToken());
                //نخزن أن المستخدم قام بتسجيل الدخول
                MainApplication.sMyPrefs.ISLogin().put(true);

                //تخزين رقم الهوية/الإقامة
                if (cb_rememberMe.isChecked()) {
                    // The remember-me choice is written before the fingerprint check below. For
                    // example, an unticked box empties LastLoginID, the check fails, and the user
                    // is asked again whether to enable fingerprint login.
                    MainApplication.sMyPrefs.LastLoginID().put(et_ID.getText().toString());
                } else {
                    MainApplication.sMyPrefs.LastLoginID().put("");
                }
                // When fingerprint login is already set up, the profile is loaded at once.
                // Otherwise a yes/no dialog is shown, and every answer or prompt outcome ends in
                // GetUserData.
                if (MainApplication.sMyPrefs.FingerPrint().get()
                        && !TextUtils.isEmpty(MainApplication.sMyPrefs.LastLoginID().get())
                        && !TextUtils.isEmpty(MainApplication.sMyPrefs.LastLoginPassword().get())) {
                    GetUserData();
                } else {
                    MainApplication.Toast3("هل تريد تسجيل الدخول بالبصمه؟", SweetAlertDialog.WARNING_TYPE, new Runnable() {
                        @Override
                        public void run() {
                            executor = ContextCompat.getMainExecutor(getApplicationContext());
                            biometricPrompt = new BiometricPrompt(LoginActivity.this,
                                    executor, new BiometricPrompt.AuthenticationCallback() {
                                // Cancelling the prompt or any prompt error skips enabling
                                // fingerprint login but still goes on to load the profile.
                                @Override
                                public void onAuthenticationError(int errorCode,
                                                                  @NonNull CharSequence errString) {

                                    GetUserData();
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        @NonNull BiometricPrompt.AuthenticationResult result) {
                                    // Only a successful scan stores the flag together with the
                                    // typed ID and password that the startup prompt later replays.
                                    MainApplication.sMyPrefs.FingerPrint().put(true);
                                    MainApplication.sMyPrefs.LastLoginID().put(et_ID.getText().toString());
                                    MainApplication.sMyPrefs.LastLoginPassword().put(et_password.getText().toString());
                                    GetUserData();
                                }

                                // A failed match is ignored here; the prompt itself stays open for
                                // another try.
                                @Override
                                public void onAuthenticationFailed() {
                                }
                            });

                            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("تسجيل الدخول عن طريق البصمه")
                                    .setSubtitle("حفظ البيانات")
                                    .setNegativeButtonText("إستخدام رقم الهوية/الإقامة و كلمة المرور")
                                    .build();

                            biometricPrompt.authenticate(promptInfo);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            GetUserData();
                        }
                    });
                }
                // This runs right after the branch above, without waiting for the dialog or the
                // prompt to finish.
                if (cb_rememberMe.isChecked())
                    MainApplication.sMyPrefs.LastLoginID().put(et_ID.getText().toString());
            }

            @Override
            public void onFailure(Call<UserToken> call, Throwable t) {
                // On a network failure nothing is stored, so the user stays logged out.
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                HideProgress();
            }
        });
    }

    /**
     * Called only after LoginTOServer has stored the token and set ISLogin; both callbacks hide
     * the progress indicator it showed.
     */
    private void GetUserData() {
        RetrofitHelper.getAuthRetrofit().create(LoginController.class).GetProfile().enqueue(new BaseCallback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                HideProgress();
                User user = response.body();
                // A missing body is treated as wrong credentials and a user without a valid role
                // as not allowed; NotValidUser clears the stored login in both cases.
                if (user == null)
                    NotValidUser(true);
                else if (!User.HaveValidRole(user.getRoles()))
                    NotValidUser(false);
                else {
                    User.SaveUser(user);
                    // Preferences are optional; without them UserPrefID keeps whatever value it
                    // had before.
                    if (user.getPreferences() != null)
                        MainApplication.sMyPrefs.UserPrefID().put(user.getPreferences().getId());

                    // With at most one valid role, the first valid entry in the user's role list
                    // is stored and Home opens. For example, if only 2 were valid in [5, 2], then
                    // 2 is stored. More valid roles than one send the user to the role picker.
                    if (User.ValidRolesCount(user.getRoles()).size() <= 1) {
                        for (int AllowedRole : user.getRoles())
                            if (User.ISValidRole(AllowedRole)) {
                                MainApplication.sMyPrefs.UserRoleNumber().put(AllowedRole);
                                break;
                            }
                        HomeActivity_.intent(LoginActivity.this)
                                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start();
                    } else {
                        SelectUserRoleActivity_.intent(LoginActivity.this)
                                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .start();
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                NotValidUser(false);
            }
        });
    }


    /**
     * The flag only selects the message. Both cases empty the token and reset ISLogin, so the app
     * treats the user as logged out.
     */
    private void NotValidUser(boolean isNotFoundUser) {
        if (isNotFoundUser)
            MainApplication.Toast("خطأ في اسم المستخدم أو كلمة المرور");
        else
            MainApplication.Toast("لا يمكنك استخدام التطبيق. من فضلك قم بزيارة الموقع الإلكتروني");
        MainApplication.sMyPrefs.UserAccessToken().put("");
        MainApplication.sMyPrefs.ISLogin().put(false);
    }

    /**
     * Opens the registration page in whichever app handles the link.
     */
    @Click(R.id.signUpBtn)
    protected void signUpBtn() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://auth.school-portal.example/Auth/Register?Length=4"));
        startActivity(i);
    }

    @Click(R.id.forget_password)
    public void ForgetPassword() {
        // Opens the password-recovery page in whichever app handles the link.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://auth.school-portal.example/Auth/ForgetpasswordWizard"));
        startActivity(i);
    }
}
