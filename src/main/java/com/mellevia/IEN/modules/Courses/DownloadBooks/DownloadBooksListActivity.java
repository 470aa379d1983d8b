/*
 * Lists the books whose downloads have finished and that belong to the current login. loadData
 * goes through every download the Downloader library knows and keeps the successful ones whose
 * token matches the user. It turns each token's file id into an integer and loads those Files rows
 * from the database into the adapter. onRefresh reruns this, both on swipe and when a row deletes
 * a book.
 */
package com.mellevia.IEN.modules.Courses.DownloadBooks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.Files;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.PermissionManger;

import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.enums.DownloadStatus;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_book_files_list)
public class DownloadBooksListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.recycler)
    public SuperRecyclerView recycler;

    private DataAdapter adapter;
    List<Files> list_data;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("");
        // Teachers get a different list title from other users.
        if (User.IS_TEACHER()) {
            toolbar_title.setText("المقررات والأدلة المحملة");
        } else {
            toolbar_title.setText("المقررات المحملة");
        }
        InitRecyclerView();

        // Storage permission is requested on opening; the result is not checked here.
        new PermissionManger(this).setB_storage(true).setI_permissionRequestCode(2563).create();

    }


    private void InitRecyclerView() {
        // The list has a fixed size and no item animations.
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);
        list_data = new ArrayList<>();
        // Each item is drawn with the row_download_book_file layout.
        adapter = new DataAdapter(R.layout.row_download_book_file, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.showProgress();

        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        loadData();
    }


    private void loadData() {


        // The id list is rebuilt from scratch on every load, so deleted or cancelled downloads
        // drop out.
        list_data = new ArrayList<>();
        List<Integer> filesIds = new ArrayList<>();
        for (DownloadItem downloadItem : Downloader.getDownloadsList(this)) {
            Downloader downloader = Downloader.getInstance(this);
            downloader.getStatus(downloadItem.getToken());
            if (downloader.getStatus(downloadItem.getToken()) == DownloadStatus.SUCCESSFUL) {
                // tokens look like "<userLoginId>_<fileId>..."
                if (downloadItem.getToken().split("_").length < 2) {
                    continue;
                }
                String UserLoginID = downloadItem.getToken().split("_")[0];
                String SharedUserLoginID = MainApplication
                        .sMyPrefs.UserLoginID().get();
                String FileID = downloadItem.getToken().split("_")[1];

                // A token is kept when the user is logged in and its first part equals the stored
                // login id. Tokens whose first part is "0" are kept whatever the login. For
                // example, with user 42 logged in, "42_7" adds 7, "0_9" adds 9 and "13_4" adds
                // nothing.
                if (MainApplication.sMyPrefs.ISLogin().get() &&
                        SharedUserLoginID.equals(UserLoginID)) {
                    try {
                        filesIds.add(Integer.parseInt(FileID));
                    } catch (Exception e) {
                        // skip tokens with a non-numeric file id
                    }
                } else if ("0".equalsIgnoreCase(UserLoginID)) {
                    try {
                        filesIds.add(Integer.parseInt(FileID));
                    } catch (Exception e) {
                        // skip tokens with a non-numeric file id
                    }
                }
            }
        }
        // The database returns only files saved there before their download started. An id with no
        // row adds nothing to the list.
        list_data = mApp.getDatabase().Dao().getAllFileByIds(filesIds);
        adapter.setItems(list_data);
        recycler.setAdapter(adapter);
        if (list_data.isEmpty()) {
            recycler.hideProgress();
        }
        if (adapter.getItem().isEmpty()) {
            recycler.getEmptyView().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh() {
        // recycler can be null if a refresh arrives before the views are bound.
        if (recycler != null)
            recycler.showProgress();
        loadData();
    }

}
