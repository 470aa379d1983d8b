/*
 * Shows one downloadable book in a list and drives its download through the Downloader library,
 * keyed by the file token as a string. bindViews stores the item and builds a Downloader. If a
 * download with that token already exists, the row reattaches a listener and shows its progress.
 * Otherwise it prepares a new request and shows the download button. Listener callbacks switch
 * which controls are visible (progress ring, download, cancel, open, delete). Clicks open the PDF,
 * start, cancel or delete the download, so bindViews must run before any of them.
 */
package com.mellevia.IEN.modules.Courses.DownloadBooks;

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
import com.mellevia.IEN.modules.Courses.BookFiles.BookFilesListActivity;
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
public class DownloadBookListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    /**
     * Context from the constructor, used for token lookups in the Downloader library.
     */
    Context context;

    @SystemService
    LayoutInflater mLayoutInflater;

    @ViewById(R.id.course_title)
    protected TextView course_title;

    @ViewById(R.id.course_booj_num)
    protected TextView course_booj_num;

    @ViewById(R.id.img_url)
    protected CircularImageView img_url;

    @ViewById(R.id.circularProgress)
    protected DonutProgress circularProgress;

    @ViewById(R.id.download)
    protected RelativeLayout download;

    @ViewById(R.id.cancel_download)
    protected RelativeLayout cancel_download;

    @ViewById(R.id.open_book)
    protected RelativeLayout open_book;

    @ViewById(R.id.delete_book)
    protected RelativeLayout delete_book;


    /**
     * Built in bindViews for the current item, then started by download() and cancelled by
     * cancel_download().
     */
    Downloader downloader;
    Files object;

    public DownloadBookListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public DownloadBookListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }


    /**
     * The whole row is its own click listener, so a tap anywhere outside the buttons reaches
     * onClick.
     */
    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position, RecyclerView recyclerView) {
        // The item must be a Files or null; any other type throws ClassCastException here.
        this.object = (Files) item;
        if (object == null) {
            return;
        }
        course_title.setText(object.getTitle());
        // The tree path line is hidden when the path is null or empty, so no blank line is left in
        // the row.
        course_booj_num.setVisibility(TextUtils.isEmpty(object.getTreePath()) ? GONE : VISIBLE);
        course_booj_num.setText(object.getTreePath());


        // Rebuilt on every bind, so the Downloader and its listener follow the file this row now
        // shows.
        downloader = getDownloader();

    }

    @Override
    public void onClick(View view) {
        if (object == null) {
            return;
        }
        // getDownloader sets this same token on new downloads, so this lookup finds a download
        // started from this row.
        DownloadItem downloadItem = Downloader.getDownloadItem(context, object.getFileToken() + "");
        if (downloadItem != null) {
            Downloader downloader = Downloader.getInstance(getContext()).setListener(getDownloadListener());
            downloader.getStatus(downloadItem.getToken());
            // Only a successful download opens the viewer; a running, pending, failed or missing
            // one does nothing on tap.
            if (downloader.getStatus(downloadItem.getToken()) == DownloadStatus.SUCCESSFUL) {
                PDFViewActivity_
                        .intent(getContext())
                        .filePath(downloadItem.getFilePath())
                        .title(object.getTitle())
                        .start();
            }
        }
    }


    @Click(R.id.download)
    protected void download() {
        if (object == null) {
            return;
        }
        // The download goes ahead only when the permission manager's create() returns true for
        // storage, using request code 2563.
        if (new PermissionManger(getContext()).setB_storage(true).setI_permissionRequestCode(2563).create()) {
            ((BaseActivity) getContext()).mApp.getDatabase().Dao().addFile(object);
            downloader.start();
        }

    }

    @Click(R.id.delete_book)
    protected void delete_book() {
        // The deletion is passed to Toast2 as a Runnable, together with a warning-type message.
        MainApplication.Toast2("هل أنت متأكد من حذف الكتاب؟",
                SweetAlertDialog.WARNING_TYPE, new Runnable() {
                    @Override
                    public void run() {
                        DownloadItem downloadItem = Downloader.getDownloadItem(context, object.getFileToken() + "");
                        if (downloadItem != null) {
                            Downloader downloader = Downloader.getInstance(getContext()).setListener(getDownloadListener());
                            downloader.getStatus(downloadItem.getToken());
                            if (downloader.getStatus(downloadItem.getToken()) == DownloadStatus.SUCCESSFUL) {
                                // The file is removed only for a successful download, at the path
                                // the download item recorded.
                                File file = new File(downloadItem.getFilePath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                // The download is removed too, so the book no longer counts as
                                // downloaded.
                                downloader.cancel(downloadItem.getToken());
                                // Only these two host activities are refreshed; in any other host
                                // the list stays as it is.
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
        if (object == null) {
            return;
        }
        MainApplication.Toast2("هل أنت متأكد من إلغاء التحميل؟",
                SweetAlertDialog.WARNING_TYPE, new Runnable() {
                    @Override
                    public void run() {
                        // The cancel uses the field built in bindViews, with the same token it was
                        // started with.
                        downloader.cancel(object.getFileToken() + "");
                    }
                });
    }

    /**
     * An existing download is reused with a fresh listener and its progress shown. Otherwise a new
     * request is built but not started; download() starts it. Example: token 15, title "a/b:c" and
     * path "x/book.pdf" give the file name "15_a_b_c.pdf".
     */
    public Downloader getDownloader() {
        DownloadItem downloadItem = Downloader.getDownloadItem(context, object.getFileToken() + "");
        if (downloadItem != null) {
            Downloader downloader = Downloader.getInstance(getContext()).setListener(getDownloadListener());
            downloader.getStatus(downloadItem.getToken());
            downloader.showProgress();
            return downloader;
        }

        // A file with no download shows the download button, as a cancelled one does.
        getDownloadListener().onCancel(0, 0);
        // The path field is used first, and the PDF path only when path is empty.
        String path = TextUtils.isEmpty(object.getPath()) ? object.getPdfPath() : object.getPath();


        String extension = "";
        int dotIndex;
        // The extension keeps its dot and runs from the last dot in the path, so a path with no
        // dot gives a name with no extension.
        if (!TextUtils.isEmpty(path) && (dotIndex = path.lastIndexOf(".")) != -1) {
            extension = path.substring(dotIndex);
        }
        // Each of / : * ? " < > | in the title becomes an underscore, so the title is usable as a
        // file name.
        String fileName = object.getFileToken() + "_" + object.getTitle().replaceAll("[\\/:*?\"<>|]", "_") + extension;
        String url = Constants.GetFullPath(path, RetrofitHelper.RequestType.BOOK_URL);
        // Books go into an "Ein" folder at the external storage root; the trailing slash is there
        // because the file name is passed separately.
        String destinationPath = new File(Environment.getExternalStorageDirectory().getPath() + "/Ein/").getAbsolutePath() + "/";
        // The request allows mobile and Wi-Fi networks and roaming, and shows a notification
        // during the download and after it completes. The file is also passed to the media
        // scanner.
        Downloader downloader = Downloader.getInstance(getContext())
                .setListener(getDownloadListener())
                .setUrl(url)
                .setToken(object.getFileToken() + "")
                .setKeptAllDownload(false)
                .setAllowedOverRoaming(true)
                .setVisibleInDownloadsUi(true)
                .setDescription(getContext().getResources().getString(R.string.app_name))
                .setScanningByMediaScanner(true)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setDestinationDir(destinationPath, fileName)
                .setNotificationTitle(fileName);
        // setAllowedOverMetered is called only on Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            downloader.setAllowedOverMetered(true);
        }
        return downloader;
    }

    protected DownloadListener getDownloadListener() {
        // A row rebound to another file ignores the calls about the file it showed before.
        final Files file = object;
        return new DownloadListener() {
            // A finished download hides the progress ring and shows only the open and delete
            // controls.
            @Override
            public void onComplete(int totalBytes) {
                if (file != object) return;
                circularProgress.setVisibility(GONE);
                download.setVisibility(GONE);
                cancel_download.setVisibility(GONE);
                open_book.setVisibility(VISIBLE);
                delete_book.setVisibility(VISIBLE);
            }

            @Override
            public void onPause(int progressPercent, DownloadReason reason, int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setProgress(progressPercent);

                circularProgress.setVisibility(VISIBLE);
                download.setVisibility(GONE);
                cancel_download.setVisibility(VISIBLE);
                open_book.setVisibility(GONE);
                delete_book.setVisibility(GONE);
            }

            @Override
            public void onPending(int progressPercent, int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setProgress(progressPercent);

                circularProgress.setVisibility(VISIBLE);
                download.setVisibility(GONE);
                cancel_download.setVisibility(VISIBLE);
                open_book.setVisibility(GONE);
                delete_book.setVisibility(GONE);
            }

            @Override
            public void onFail(int progressPercent, DownloadReason reason, int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setVisibility(GONE);
                download.setVisibility(VISIBLE);
                cancel_download.setVisibility(GONE);
                open_book.setVisibility(GONE);
                delete_book.setVisibility(GONE);
            }

            @Override
            public void onCancel(int totalBytes, int downloadedBytes) {
                if (file != object) return;
                circularProgress.setVisibility(GONE);
                download.setVisibility(VISIBLE);
                cancel_download.setVisibility(GONE);
                open_book.setVisibility(GONE);
                delete_book.setVisibility(GONE);
            }

            @Override
            public void onRunning(int progressPercent, int totalBytes, int downloadedBytes, float downloadSpeed) {
                if (file != object) return;
                circularProgress.setProgress(progressPercent);

                circularProgress.setVisibility(VISIBLE);
                download.setVisibility(GONE);
                cancel_download.setVisibility(VISIBLE);
                open_book.setVisibility(GONE);
                delete_book.setVisibility(GONE);
            }
        };
    }
}
