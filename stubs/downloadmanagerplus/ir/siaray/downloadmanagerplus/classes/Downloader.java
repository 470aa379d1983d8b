// Stands in for ir.siaray.downloadmanagerplus.classes.Downloader (DownloadManagerPlus 1.4.1, an AAR
// that no registry serves). Only the members the app calls. Instead of the system DownloadManager it
// downloads on a background thread with HttpURLConnection into the given folder, keeps its downloads
// (token, address, file, state, progress) in SharedPreferences, and tells the listener of each token
// on the main thread. The notification and network-type settings are kept but have no effect.
package ir.siaray.downloadmanagerplus.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.enums.DownloadStatus;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;

/**
 * Builds, starts, follows and cancels downloads, each known by its token. getInstance gives a new
 * builder; the downloads themselves are shared by all of them.
 */
public class Downloader {

    private static final String PREFS = "downloadmanagerplus";
    private static final String KEY = "downloads";
    private static final Map<String, Record> RECORDS = new LinkedHashMap<>();
    /** The listener that hears each token's download: the last one given to start/showProgress/cancel. */
    private static final Map<String, DownloadListener> LISTENERS = new LinkedHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The application whose downloads RECORDS holds (one per process; tests start a new one each). */
    private static Context loadedApp;

    private final Context mContext;
    private DownloadListener mListener;
    private String mUrl;
    private String mToken;
    private String mDestinationDir;
    private String mFileName;
    private boolean mKeptAllDownload;

    /** One download, as kept between runs. */
    private static class Record {
        String token;
        String url;
        String filePath;
        boolean keptAll;
        volatile DownloadStatus status = DownloadStatus.PENDING;
        volatile DownloadReason reason = DownloadReason.UNKNOWN;
        volatile int totalBytes = -1;
        volatile int downloadedBytes;
        volatile boolean cancelled;
        Thread thread;

        int percent() {
            if (status == DownloadStatus.SUCCESSFUL)
                return 100;
            return totalBytes > 0 ? (int) (downloadedBytes * 100L / totalBytes) : 0;
        }
    }

    private Downloader(Context context) {
        mContext = context;
        load(context);
    }

    public static Downloader getInstance(Context context) {
        return new Downloader(context);
    }

    // ---------------------------------------------------------------- builder

    public Downloader setListener(DownloadListener listener) {
        mListener = listener;
        return this;
    }

    public Downloader setUrl(String url) {
        mUrl = url;
        return this;
    }

    public Downloader setToken(String token) {
        mToken = token;
        return this;
    }

    /** Kept: a cancelled download stays listed (as CANCELED) instead of being forgotten. */
    public Downloader setKeptAllDownload(boolean keptAllDownload) {
        mKeptAllDownload = keptAllDownload;
        return this;
    }

    // The system download manager's network, notification and media-scan settings: this stand-in
    // has no system downloads UI and takes any network, so they change nothing.

    public Downloader setAllowedOverRoaming(boolean allowed) {
        return this;
    }

    public Downloader setAllowedOverMetered(boolean allowed) {
        return this;
    }

    public Downloader setVisibleInDownloadsUi(boolean visible) {
        return this;
    }

    public Downloader setDescription(String description) {
        return this;
    }

    public Downloader setScanningByMediaScanner(Boolean allowed) {
        return this;
    }

    public Downloader setNotificationVisibility(int visibility) {
        return this;
    }

    public Downloader setAllowedNetworkTypes(int networkTypes) {
        return this;
    }

    /** The folder (created if missing) and the name of the file to write. */
    public Downloader setDestinationDir(String destinationDir, String fileName) {
        mDestinationDir = destinationDir;
        mFileName = fileName;
        return this;
    }

    public Downloader setNotificationTitle(String title) {
        return this;
    }

    // ---------------------------------------------------------------- queries

    /** The download of that token, or null when none is known (a finished one whose file is gone is forgotten). */
    public static DownloadItem getDownloadItem(Context context, String token) {
        load(context);
        Record record = check(context, token);
        return record == null ? null : new DownloadItem(record.token, record.url, record.filePath);
    }

    /** Every known download, in the order they were started. */
    public static List<DownloadItem> getDownloadsList(Context context) {
        load(context);
        List<DownloadItem> items = new ArrayList<>();
        synchronized (RECORDS) {
            for (Record record : RECORDS.values())
                items.add(new DownloadItem(record.token, record.url, record.filePath));
        }
        return items;
    }

    /**
     * The state of that token's download: NONE when unknown, CANCELED when it finished but its file
     * was deleted since (it is then forgotten). This builder follows that token from now on.
     */
    public DownloadStatus getStatus(String token) {
        if (TextUtils.isEmpty(token))
            return DownloadStatus.NONE;
        mToken = token;
        Record record;
        synchronized (RECORDS) {
            record = RECORDS.get(token);
        }
        if (record == null)
            return DownloadStatus.NONE;
        adopt(record);
        if (check(mContext, token) == null)
            return DownloadStatus.CANCELED;
        return record.status;
    }

    /** Tells the listener the current state of the followed token, then every change until it ends. */
    public void showProgress() {
        if (mListener == null || TextUtils.isEmpty(mToken))
            return;
        Record record;
        synchronized (RECORDS) {
            record = RECORDS.get(mToken);
        }
        if (record == null)
            return;
        adopt(record);
        synchronized (LISTENERS) {
            LISTENERS.put(mToken, mListener);
        }
        if (check(mContext, mToken) == null) {
            post(mToken, record, DownloadStatus.CANCELED);
            return;
        }
        post(mToken, record, record.status);
    }

    // ---------------------------------------------------------------- actions

    /**
     * Starts the download built here. Without an address it fails (or restarts the known download
     * of the token); a running one is followed, a finished one whose file exists completes at once.
     */
    public void start() {
        String token = TextUtils.isEmpty(mToken) ? mUrl : mToken;
        Record known = null;
        if (!TextUtils.isEmpty(token)) {
            synchronized (RECORDS) {
                known = RECORDS.get(token);
            }
            if (known != null)
                adopt(known);
        }
        if (mListener != null && token != null) {
            synchronized (LISTENERS) {
                LISTENERS.put(token, mListener);
            }
        }
        if (TextUtils.isEmpty(mUrl) || !(mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            failNow(token, DownloadReason.URL_NOT_VALID);
            return;
        }
        mToken = token;
        if (known != null && check(mContext, token) != null) {
            DownloadStatus status = known.status;
            if (status == DownloadStatus.RUNNING || status == DownloadStatus.PENDING
                    || status == DownloadStatus.PAUSED || status == DownloadStatus.SUCCESSFUL) {
                post(token, known, status);
                return;
            }
        }
        File dir = destinationDir();
        if (dir == null) {
            failNow(token, DownloadReason.DESTINATION_DIRECTORY_NOT_FOUND);
            return;
        }
        String name = mFileName;
        if (TextUtils.isEmpty(name)) {
            name = lastSegment(mUrl);
        }
        final Record record = new Record();
        record.token = token;
        record.url = mUrl;
        record.filePath = new File(dir, name).getAbsolutePath();
        record.keptAll = mKeptAllDownload;
        record.status = DownloadStatus.PENDING;
        synchronized (RECORDS) {
            RECORDS.put(token, record);
        }
        save(mContext);
        post(token, record, DownloadStatus.PENDING);
        record.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(record);
            }
        }, "download-" + token);
        record.thread.start();
    }

    /** Stops and removes that token's download and its file; it is forgotten unless all downloads are kept. */
    public void cancel(String token) {
        if (TextUtils.isEmpty(token))
            return;
        mToken = token;
        if (mListener != null) {
            synchronized (LISTENERS) {
                LISTENERS.put(token, mListener);
            }
        }
        Record record;
        synchronized (RECORDS) {
            record = RECORDS.get(token);
        }
        if (record == null)
            return;
        adopt(record);
        record.cancelled = true;
        if (record.thread != null)
            record.thread.interrupt();
        new File(record.filePath).delete();
        new File(record.filePath + ".part").delete();
        record.status = DownloadStatus.CANCELED;
        if (!record.keptAll) {
            synchronized (RECORDS) {
                RECORDS.remove(token);
            }
        }
        save(mContext);
        post(token, record, DownloadStatus.CANCELED);
    }

    // ---------------------------------------------------------------- work

    private void download(Record record) {
        File part = new File(record.filePath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(record.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                finish(record, DownloadStatus.FAILED, DownloadReason.ERROR_UNHANDLED_HTTP_CODE);
                return;
            }
            record.totalBytes = connection.getContentLength();
            record.status = DownloadStatus.RUNNING;
            post(record.token, record, DownloadStatus.RUNNING);
            long lastPost = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (record.cancelled)
                        break;
                    out.write(buffer, 0, read);
                    record.downloadedBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 200) {
                        lastPost = now;
                        post(record.token, record, DownloadStatus.RUNNING);
                    }
                }
            }
            if (record.cancelled) {
                part.delete();
                return;
            }
            File file = new File(record.filePath);
            file.delete();
            if (!part.renameTo(file)) {
                finish(record, DownloadStatus.FAILED, DownloadReason.ERROR_FILE_ERROR);
                return;
            }
            if (record.totalBytes <= 0)
                record.totalBytes = record.downloadedBytes;
            finish(record, DownloadStatus.SUCCESSFUL, DownloadReason.UNKNOWN);
        } catch (Exception e) {
            part.delete();
            if (!record.cancelled)
                finish(record, DownloadStatus.FAILED, DownloadReason.ERROR_HTTP_DATA_ERROR);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void finish(Record record, DownloadStatus status, DownloadReason reason) {
        if (record.cancelled)
            return;
        record.reason = reason;
        record.status = status;
        save(mContext);
        post(record.token, record, status);
    }

    private void failNow(String token, DownloadReason reason) {
        final DownloadListener listener = mListener;
        if (listener == null)
            return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(0, reason, -1, 0);
            }
        });
    }

    /** Tells the token's listener, on the main thread, the state with the record's figures of now. */
    private static void post(final String token, final Record record, final DownloadStatus status) {
        final int percent = record.percent();
        final int total = record.totalBytes;
        final int done = record.downloadedBytes;
        final DownloadReason reason = record.reason;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener;
                synchronized (LISTENERS) {
                    listener = LISTENERS.get(token);
                }
                if (listener == null)
                    return;
                switch (status) {
                    case SUCCESSFUL:
                        listener.onComplete(total);
                        break;
                    case PAUSED:
                        listener.onPause(percent, reason, total, done);
                        break;
                    case PENDING:
                        listener.onPending(percent, total, done);
                        break;
                    case FAILED:
                        listener.onFail(percent, reason, total, done);
                        break;
                    case CANCELED:
                    case NONE:
                        listener.onCancel(total, done);
                        break;
                    default:
                        listener.onRunning(percent, total, done, 0f);
                        break;
                }
            }
        });
    }

    /** A builder that follows a known download takes its address and file, so start() can restart it. */
    private void adopt(Record record) {
        if (TextUtils.isEmpty(mUrl))
            mUrl = record.url;
        if (TextUtils.isEmpty(mDestinationDir) && record.filePath != null) {
            File file = new File(record.filePath);
            mDestinationDir = file.getParent();
            mFileName = file.getName();
        }
        mKeptAllDownload = mKeptAllDownload || record.keptAll;
    }

    /** The record of that token, or null; a finished one whose file is gone is forgotten. */
    private static Record check(Context context, String token) {
        Record record;
        synchronized (RECORDS) {
            record = RECORDS.get(token);
        }
        if (record == null)
            return null;
        if (record.status == DownloadStatus.SUCCESSFUL && !new File(record.filePath).exists()) {
            synchronized (RECORDS) {
                RECORDS.remove(token);
            }
            save(context);
            return null;
        }
        return record;
    }

    /** The folder to write to: the one given, else the public Download folder, else the app's own. */
    private File destinationDir() {
        List<File> candidates = new ArrayList<>();
        if (!TextUtils.isEmpty(mDestinationDir))
            candidates.add(new File(mDestinationDir));
        candidates.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        File own = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (own != null)
            candidates.add(own);
        candidates.add(new File(mContext.getFilesDir(), "Download"));
        for (File dir : candidates) {
            if (dir == null)
                continue;
            dir.mkdirs();
            if (dir.isDirectory() && dir.canWrite())
                return dir;
        }
        return null;
    }

    private static String lastSegment(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query != -1)
            path = path.substring(0, query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    // ---------------------------------------------------------------- storage

    private static void load(Context context) {
        synchronized (RECORDS) {
            if (loadedApp == context.getApplicationContext())
                return;
            loadedApp = context.getApplicationContext();
            RECORDS.clear();
            synchronized (LISTENERS) {
                LISTENERS.clear();
            }
            String json = prefs(context).getString(KEY, null);
            if (json == null)
                return;
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    Record record = new Record();
                    record.token = o.getString("token");
                    record.url = o.optString("url", null);
                    record.filePath = o.getString("filePath");
                    record.keptAll = o.optBoolean("keptAll");
                    record.status = DownloadStatus.valueOf(o.getString("status"));
                    record.totalBytes = o.optInt("totalBytes", -1);
                    record.downloadedBytes = o.optInt("downloadedBytes");
                    // A download that was under way when the app ended did not finish.
                    if (record.status == DownloadStatus.RUNNING || record.status == DownloadStatus.PENDING
                            || record.status == DownloadStatus.PAUSED) {
                        record.status = DownloadStatus.FAILED;
                        record.reason = DownloadReason.UNKNOWN;
                    }
                    RECORDS.put(record.token, record);
                }
            } catch (Exception e) {
                RECORDS.clear();
            }
        }
    }

    private static void save(Context context) {
        JSONArray array = new JSONArray();
        synchronized (RECORDS) {
            try {
                for (Record record : RECORDS.values()) {
                    JSONObject o = new JSONObject();
                    o.put("token", record.token);
                    o.put("url", record.url);
                    o.put("filePath", record.filePath);
                    o.put("keptAll", record.keptAll);
                    o.put("status", record.status.name());
                    o.put("totalBytes", record.totalBytes);
                    o.put("downloadedBytes", record.downloadedBytes);
                    array.put(o);
                }
            } catch (Exception e) {
                return;
            }
        }
        prefs(context).edit().putString(KEY, array.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
