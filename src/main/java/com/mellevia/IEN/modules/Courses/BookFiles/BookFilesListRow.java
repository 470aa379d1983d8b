/*
 * Shows one book file in a RecyclerView row and drives its download through the
 * downloadmanagerplus Downloader, keyed by the file's token as a string. bindViews stores the
 * Files item, fills the title and tree path, and builds or looks up a Downloader whose listener
 * switches which controls are visible: progress ring and cancel, open, or download. The download,
 * cancel and delete buttons and the row click all read the stored item, so they act on whatever
 * bindViews set last. A finished download opens in the PDF viewer. Deleting removes the file and
 * its download, and refreshes the host when it is one of the two book list activities.
 */
package com.mellevia.IEN.modules.Courses.BookFiles;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.Files;
import com.mellevia.IEN.modules.Courses.DownloadBooks.DownloadBooksListActivity;
import com.mellevia.IEN.modules.VimoPlayer.PDFViewActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.DonutProgress;
import com.mellevia.IEN.utils.PermissionManger;

import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.enums.DownloadStatus;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class BookFilesListRow extends LinearLayout
        implements ViewBinder<Object>, View.OnClickListener {
    /**
     * Context from the constructor, used for the Downloader.getDownloadItem lookups, while other
     * calls use getContext().
     */
    Context context;
    @ViewById(R.id.img_url)
    protected CircularImageView img_url;
    @ViewById(R.id.circularProgress)
    protected DonutProgress circularProgress;
    @ViewById(R.id.course_title)
    protected TextView course_title;
    @ViewById(R.id.course_booj_num)
    protected TextView course_booj_num;
    @ViewById(R.id.download)
    protected RelativeLayout download;
    @ViewById(R.id.cancel_download)
    protected RelativeLayout cancel_download;
    @ViewById(R.id.open_book)
    protected RelativeLayout open_book;
    @ViewById(R.id.delete_book)
    protected RelativeLayout delete_book;


    /**
     * Set by bindViews for the current item and used by download and cancel_download; a bind with
     * a null item leaves the previous value in place.
     */
    Downloader downloader;
    /**
     * Item of the latest bind; while it is null, the row click, download and cancel do nothing.
     */
    Files object;
    @SystemService
    LayoutInflater mLayoutInflater;


    public BookFilesListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }


    public BookFilesListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    /**
     * Makes the whole row clickable through onClick below.
     */
    private void Init() {

        setOnClickListener(this);

    }


    @Override
    public void bindViews(Object item, int position, RecyclerView recyclerView) {
        // The cast comes before the check, so a null item leaves the old title, tree path and
        // downloader on the row.
        object = (Files) item;
        if (object == null)
            return;
        course_title.setText(object.getTitle());
        // The line is hidden when the tree path is null or empty, so it takes no space.
        course_booj_num.setVisibility(TextUtils.isEmpty(object.getTreePath()) ? View.GONE : View.VISIBLE);
        course_booj_num.setText(object.getTreePath());
        // Rebuilt on each bind because both the request and the listener are tied to this item's
        // token and object.
        downloader = getDownloader();
    }

    @Override
    public void onClick(View v) {
        if (object == null)
            return;
        // Looked up by the token as a string, e.g. token 42 becomes "42". The result is null when
        // the library has no item for that token.
        DownloadItem downloadItem = Downloader.getDownloadItem(context, "" + object.getFileToken());

        if (downloadItem != null) {
            Downloader downloader = Downloader.getInstance(getContext())
                    .setListener(getDownloadListener());
            downloader.getStatus(downloadItem.getToken());
            // Only a successful download opens the viewer; any other status makes the click do
            // nothing, since the row buttons handle those states.
            if (downloader.getStatus(downloadItem.getToken()) == DownloadStatus.SUCCESSFUL) {
                PDFViewActivity_.intent(getContext())
                        .filePath(downloadItem.getFilePath())
                        .title(object.getTitle())
                        .start();
            }
        }
    }

    @Click(R.id.download)
    protected void download() {
        if (object == null)
            return;
        // Prefers getPath and falls back to getPdfPath when it is null or empty; getDownloader
        // picks its URL by the same rule.
        String link = (!TextUtils.isEmpty(object.getPath()) ? object.getPath() : object.getPdfPath());
        if (TextUtils.isEmpty(link)) {
            MainApplication.Toast("لا يوجد رابط للتحميل ");
            return;
        }
        PermissionManger mPermissionManger = new PermissionManger(getContext());
        // Only when create() returns true is the file stored in the database and the download
        // started, in that order; 2563 is the request code handed to PermissionManger.
        if (mPermissionManger.setB_storage(true).setI_permissionRequestCode(2563).create()) {
            ((BaseActivity) getContext()).mApp.getDatabase().Dao().addFile(object);
            if (downloader != null)
                downloader.start();
        }
    }


    @Click(R.id.delete_book)
    protected void delete_book() {
        // The deletion runs inside the Runnable handed to Toast2 with a warning type, not directly
        // on the click.
        MainApplication.Toast2("هل أنت متأكد من حذف الكتاب؟", SweetAlertDialog.WARNING_TYPE, new Runnable() {
            @Override
            public void run() {
                // Reads object when the Runnable runs, so it acts on the item bound at that
                // moment.
                DownloadItem downloadItem = Downloader.getDownloadItem(context, "" + object.getFileToken());
                if (downloadItem != null) {
                    Downloader downloader = Downloader.getInstance(getContext()).setListener(getDownloadListener());
                    downloader.getStatus(downloadItem.getToken());
                    // Only a successful download is deleted; a pending, paused or failed one is
                    // left as it is here.
                    if (downloader.getStatus(downloadItem.getToken()) == DownloadStatus.SUCCESSFUL) {
                        File file = new File(downloadItem.getFilePath());
                        if (file.exists())
                            file.delete();
                        // The download is removed too, so the book no longer counts as downloaded.
                        downloader.cancel(downloadItem.getToken());
                        // The list reloads only when the row sits in one of these two activities;
                        // elsewhere nothing refreshes.
                        if (getContext() instanceof DownloadBooksListActivity) {
                            ((DownloadBooksListActivity) getContext()).onRefresh();
                        } else if (getContext() instanceof BookFilesListActivity) {
                            ((BookFilesListActivity) getContext()).onRefresh();
                        }
                    }
                }
            }
        });
    }


    @Click(R.id.cancel_download)
    protected void cancel_download() {
        if (object == null)
            return;
        // The Runnable cancels by the same token string that getDownloader set on the request.
        MainApplication.Toast2("هل أنت متأكد من إلغاء التحميل؟", SweetAlertDialog.WARNING_TYPE, new Runnable() {
            @Override
            public void run() {
                downloader.cancel("" + object.getFileToken());
            }
        });
    }


    /**
     * Returns the library's Downloader after showProgress when an item exists for the token, or
     * else a configured request that is not yet started; download() starts it.
     */
    public Downloader getDownloader() {

        DownloadItem downloadItem = Downloader.getDownloadItem(context, "" + object.getFileToken());

        if (downloadItem != null) {
            Downloader downloader = Downloader.getInstance(getContext()).setListener(getDownloadListener());
            downloader.getStatus(downloadItem.getToken());
            // showProgress is called with this row's listener already set, so whatever it reports
            // reaches the callbacks that choose the visible controls.
            downloader.showProgress();
            return downloader;
        }

        // A file with no download shows the download button, as a cancelled one does.
        getDownloadListener().onCancel(0, 0);
        String path = (!TextUtils.isEmpty(object.getPath()) ? object.getPath() : object.getPdfPath());
        String extension = "";

        // With no path, or a path without a dot, the extension stays empty.
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(".");   // get the last index of the string to determine the file extension
            if (index != -1)
                extension = path.substring(index);
        }

        // Token 42, title "A/B: C" and path "books/x.pdf" give "42_A_B_ C.pdf". The regex swaps /
        // : * ? " < > | for underscores, and the token prefix keeps books with equal titles apart.
        String fileName = object.getFileToken() + "_" + object.getTitle().replaceAll("[\\/:*?\"<>|]", "_") + extension;
        String url = Constants.GetFullPath(path, RetrofitHelper.RequestType.BOOK_URL);
        // The absolute path drops the trailing slash, so one is added back, e.g.
        // "/storage/emulated/0/Ein/".
        String destinationDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Ein/").getAbsolutePath() + "/";
        // The token set here is the key that getDownloadItem, getStatus and cancel use elsewhere
        // in this class.
        Downloader downloader = Downloader.getInstance(getContext()).setListener(getDownloadListener())
                .setUrl(url)
                .setToken("" + object.getFileToken())
                .setKeptAllDownload(false)
                .setAllowedOverRoaming(true)
                .setVisibleInDownloadsUi(true)
                .setDescription(getContext().getResources().getString(R.string.app_name))
                .setScanningByMediaScanner(true)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setDestinationDir(destinationDir, fileName)
                .setNotificationTitle(fileName);
        // the following methods need API >= 16 , so we check the api level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            downloader.setAllowedOverMetered(true);
        }
        return downloader;
    }

    /**
     * Returns a fresh listener on each call; onClick, delete_book and getDownloader each attach
     * one before asking for a status.
     */
    protected DownloadListener getDownloadListener() {

        // Each state shows one set of controls. Running, pending and paused show progress and
        // cancel. Complete shows open. Failed and cancelled show download again. Delete is hidden
        // in every state set here.
        // A row rebound to another file ignores the calls about the file it showed before.
        final Files file = object;
        return new DownloadListener() {
            @Override
            public void onRunning(int progress, int totalBytes, int downloadedBytes, float downloadSpeed) {
                // This is an identity check, not equals, so calls are also dropped after a rebind
                // to an equal but different Files object.
                if (file != object) return;

                circularProgress.setProgress(progress);
                circularProgress.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);
                cancel_download.setVisibility(View.VISIBLE);
                open_book.setVisibility(View.GONE);
                delete_book.setVisibility(View.GONE);

            }

            @Override
            public void onPending(int progress, int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setProgress(progress);
                circularProgress.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);
                cancel_download.setVisibility(View.VISIBLE);
                open_book.setVisibility(View.GONE);
                delete_book.setVisibility(View.GONE);
            }

            @Override
            public void onPause(int progress, DownloadReason reason, int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setProgress(progress);
                circularProgress.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);
                cancel_download.setVisibility(View.VISIBLE);
                open_book.setVisibility(View.GONE);
                delete_book.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(int totalBytes) {
                if (file != object) return;
                circularProgress.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                cancel_download.setVisibility(View.GONE);
                open_book.setVisibility(View.VISIBLE);
                delete_book.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int progress, DownloadReason reason, int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                cancel_download.setVisibility(View.GONE);
                open_book.setVisibility(View.GONE);
                delete_book.setVisibility(View.GONE);
            }

            @Override
            public void onCancel(int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                cancel_download.setVisibility(View.GONE);
                open_book.setVisibility(View.GONE);
                delete_book.setVisibility(View.GONE);
            }
        };
    }


}
