/*
 * Home screen that shows the dashboard sections in a pull-to-refresh list and drives the Play Core
 * in-app update flow. Once views are bound, AfterViews sets the toolbar from the login preference,
 * picks a banner and calls InitRecyclerView, which builds the adapter and calls loadData;
 * onRefresh calls loadData again. Each response replaces list_data and pushes it into the one
 * shared adapter. For updates, onCreate creates appUpdateManager and registers an install
 * listener, and onResume restarts an immediate update already under way, which needs onCreate to
 * have run first. The listener is removed when a download finishes, when the flow returns a non-OK
 * result, or in onDestroy.
 */
package com.mellevia.IEN.modules.Home;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.PortalController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.HomeDashboardBaseModel;
import com.mellevia.IEN.model.BaseResponse.HomeList;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.modules.login.LoginActivity_;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.Utils;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.recycler)
    SuperRecyclerView recycler;

    @ViewById(R.id.loginBtn)
    LinearLayout loginBtn;

    @ViewById(R.id.toolbar_add)
    ImageView toolbar_add;

    @ViewById(R.id.toolbar_image)
    ImageView toolbar_image;

    @ViewById(R.id.main_layout)
    LinearLayout main_layout;

    private DataAdapter adapter;
    /**
     * Rows shown in the list. Each response assigns a fresh list here rather than clearing the old
     * one.
     */
    List<HomeList> list_data;
    int Page_num = 1;
    boolean isFirstPage = true;

    // for app update

    private AppUpdateManager appUpdateManager;
    /**
     * Created and registered in checkForAppUpdate. unregisterInstallStateUpdListener copes with it
     * still being null.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * Request code that links onActivityResult to the update flow started by
     * startUpdateFlowForResult.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so appUpdateManager exists before onResume calls
        // checkNewAppVersionState.
        checkForAppUpdate(); //init App Update System
    }

    @AfterViews
    protected void AfterViews() {
        // For logged-in users the login button is removed (GONE), while the register icon is made
        // INVISIBLE, so it keeps its space in the toolbar.
        loginBtn.setVisibility(MainApplication.sMyPrefs.ISLogin().get() ? View.GONE : View.VISIBLE);
        toolbar_add.setVisibility(MainApplication.sMyPrefs.ISLogin().get() ? View.INVISIBLE : View.VISIBLE);

        // A phone in portrait gets the phone banner. A tablet, or any device in landscape, gets
        // the other banner.
        if (!Utils.isTablet(this) && !Utils.isLandscape(this)) {
            toolbar_image.setImageResource(R.drawable.ic_toolbar_banar);
        } else {
            toolbar_image.setImageResource(R.drawable.ic_toolbar_banar_ipad);
        }

        InitRecyclerView();
    }

    /**** RecyclerView *****/

    private void InitRecyclerView() {
        // Fixed size tells RecyclerView that item changes do not resize it. A null item animator
        // turns off change animations when setItems replaces the rows.
        recycler.getRecyclerView().setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);

        // An existing list is reused, so a repeated call keeps the same list object.
        if (list_data == null)
            list_data = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_home_main_list, list_data, recycler.getRecyclerView());

        recycler.setAdapter(adapter);

        // The progress indicator stays until loadData's callback fills the list or hides it.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);

        loadData();
    }

    private void loadData() {
        // The request body is the JSON object {"Top":4}, sent through Utils.getJsonRequestBody.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Top", 4);
        } catch (JSONException jse) {
            jse.printStackTrace();
        }

        PortalController service = RetrofitHelper.getPortalRetrofit().create(PortalController.class);
        service.GetAllDashboardContents(Utils.getJsonRequestBody(jsonObject.toString()))
                .enqueue(new Callback<ObjectBaseResponse<HomeDashboardBaseModel>>() {
                    @Override
                    public void onResponse(Call<ObjectBaseResponse<HomeDashboardBaseModel>> call, Response<ObjectBaseResponse<HomeDashboardBaseModel>> response) {

                        // Any server error body is reported first; the list is still rebuilt
                        // afterwards.
                        Constants.ShowErrorMsgIfExist(response.errorBody());

                        HomeDashboardBaseModel data = null;

                        if (response.body() != null)
                            data = response.body().getContent();

                        // A fresh list each time, so a refresh never appends to the earlier rows.
                        list_data = new ArrayList<>();

                        // Logged-in users get a null first entry ahead of the sections, and the
                        // adapter receives it unchanged.
                        if(MainApplication.sMyPrefs.ISLogin().get())
                            list_data.add(null);

                        // The five sections are added in fixed order only when content exists.
                        // Without a body the list holds just the null entry when logged in, or
                        // nothing when logged out.
                        if (data != null) {
                            list_data.add(new HomeList(HomeData.HomeDataType.EDUCATION_STAGES, data.getEducationstages()));
                            list_data.add(new HomeList(HomeData.HomeDataType.MUSLIM_INVENTIONS, data.getMusliminventions()));
                            list_data.add(new HomeList(HomeData.HomeDataType.MY_RIGHTS, data.getMyrights()));
                            list_data.add(new HomeList(HomeData.HomeDataType.EXPERIMENTS, data.getExperiments()));
                            list_data.add(new HomeList(HomeData.HomeDataType.OUR_VALUES, data.getOurvalues()));
                        }

                        // The adapter is attached again after its items change.
                        adapter.setItems(list_data);
                        recycler.setAdapter(adapter);

                        // Progress is hidden here only for an empty list, which happens when the
                        // user is logged out and no content came back.
                        if (list_data.isEmpty())
                            recycler.hideProgress();

                        // The empty view is shown when the adapter ends up with no items.
                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<ObjectBaseResponse<HomeDashboardBaseModel>> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());

                        // On failure a logged-in user still gets the single null entry. A
                        // logged-out user keeps whatever list the adapter already had.
                        if(MainApplication.sMyPrefs.ISLogin().get()) {
                            list_data = new ArrayList<>();
                            list_data.add(null);

                            adapter.setItems(list_data);
                            recycler.setAdapter(adapter);
                        }

                        // Progress is always hidden on failure, whether or not the list changed.
                        recycler.hideProgress();

                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Paging fields are reset, then the same dashboard request is sent again.
        Page_num = 1;
        isFirstPage = true;
        // The check covers a refresh that arrives before the views are bound.
        if (recycler != null) {
            recycler.showProgress();
        }
        loadData();
    }

    @Click(R.id.loginBtn)
    protected void loginBtn() {
        LoginActivity_.intent(this).start();
    }


    @Click(R.id.toolbar_add)
    protected void toolbar_add() {
        // Opens the registration page outside the app through ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://auth.portal.example/Auth/Register?Length=4"));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume to pick up an immediate update that was left unfinished.
        checkNewAppVersionState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user cancelling, stops listening for
        // install state. The update is not retried here; onResume may restart it.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode != RESULT_OK) { //RESULT_OK / RESULT_CANCELED / RESULT_IN_APP_UPDATE_FAILED
                L.d("Update flow failed! Result code: " + resultCode);
                unregisterInstallStateUpdListener(); //unregister the Install Update Listener
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before destruction so the manager keeps no listener that points at this
        // activity.
        unregisterInstallStateUpdListener(); //unregister the Install Update Listener
        super.onDestroy();
    }

    /***
     * Checks Google Play for an available update and, if there is one,
     * starts the immediate update flow
     */
    private void checkForAppUpdate(){
        //init app update manager
        appUpdateManager = AppUpdateManagerFactory.create(this);

        //return an intent object that contains the update information
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        //create a listener to track request state updates
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            // Fires as the install state changes; only the DOWNLOADED state is handled.
            @Override
            public void onStateUpdate(InstallState installState) {

                // app updated and ready to install
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    // pop up to notify the user
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };
        // Registered before the info task completes, so install state changes of a flow started
        // from that task can be observed.
        appUpdateManager.registerListener(installStateUpdatedListener);

        // Only UPDATE_AVAILABLE starts the immediate flow; any other availability does nothing
        // here.
        appUpdateInfoTask.addOnSuccessListener((appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE) {
                startAppUpdateImmediate(appUpdateInfo);
            }
        }));

    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // The result comes back to onActivityResult with REQ_CODE_VERSION_UPDATE. If the
            // intent cannot be sent, the exception is only printed and the listener stays
            // registered.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        }
        catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flexible variant of the update flow. Unlike the immediate one, it unregisters the install
     * listener when the intent cannot be sent.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        // Indefinite snackbar on main_layout with a fixed message. It stays until the user acts on
        // it or it is replaced.
        Snackbar snackbar = Snackbar.make(main_layout,
                "تم تنزيل التحديث الجديد للتطبيق",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("تحديث الان", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // completeUpdate tells Play Core to install the downloaded update.
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();


        // Unregistered right after showing, so the snackbar appears once per download. The action
        // still works because it calls the manager directly.
        unregisterInstallStateUpdListener(); //unregister the Install Update Listener
    }

    //Restart the immediate update flow when the activity resumes, if one is under way
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    // Only DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS restarts the immediate flow; a
                    // fresh update is left to checkForAppUpdate.
                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                        startAppUpdateImmediate(appUpdateInfo);
                });
    }

    private void unregisterInstallStateUpdListener() {
        // Called from onActivityResult, onDestroy, the snackbar path and the flexible flow. The
        // null checks cover a call made before checkForAppUpdate has set both fields.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}
