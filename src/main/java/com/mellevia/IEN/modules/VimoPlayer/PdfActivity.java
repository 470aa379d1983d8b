/*
 * Activity that downloads a PDF from a web address and then shows its pages. AfterViews rejects
 * any pdfUrl that is empty or not http or https. Otherwise it shows the progress bar and runs
 * Download on a new thread. The outcome is posted back to the UI thread, which calls ShowPdf or
 * ShowMessage unless the activity is already finishing or destroyed. ShowPdf opens the file
 * through PdfPagesAdapter and keeps the adapter so that onDestroy can close it.
 */
package com.mellevia.IEN.modules.VimoPlayer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the PDF at pdfUrl under the title: downloads it to the cache, then shows its pages. A
 * missing address or a failed download shows a message instead.
 */
@EActivity(R.layout.activity_pdf)
public class PdfActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected RecyclerView recycler;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    @ViewById(R.id.no_data)
    protected TextView no_data;

    @Extra
    String title;
    @Extra
    String pdfUrl;

    private PdfPagesAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText(title == null ? "" : title);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Only absolute http and https addresses pass. An empty value or any other scheme goes
        // straight to ShowMessage without touching the network.
        if (TextUtils.isEmpty(pdfUrl) || !(pdfUrl.startsWith("http://") || pdfUrl.startsWith("https://"))) {
            ShowMessage("لا يتوفر رابط لهذا الملف");
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // The cache name is the URL's hash in hex, so a given address always maps to the same file
        // under cache/pdf. toHexString reads the hash as unsigned: a hash of 255 gives ff.pdf and
        // a hash of -1 gives ffffffff.pdf.
        final File file = new File(new File(getCacheDir(), "pdf"), Integer.toHexString(pdfUrl.hashCode()) + ".pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loaded = Download(pdfUrl, file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The download can outlast the screen, and this check keeps the callback
                        // from touching the views of a finished or destroyed activity.
                        if (isFinishing() || isDestroyed())
                            return;
                        progress.setVisibility(View.GONE);
                        if (loaded)
                            ShowPdf(file);
                        else
                            ShowMessage("تعذر تحميل الملف، يرجى المحاولة مرة أخرى");
                    }
                });
            }
        }).start();
    }

    /** Writes the file at url to file; false when it could not be had. */
    static boolean Download(String url, File file) {
        // Data goes to a sibling .part file first and is renamed only after the whole body is
        // read, so a broken download never appears under the final name.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            // Creates the pdf folder inside the cache on first use. When the folder already
            // exists, mkdirs just returns false.
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any status outside 200 to 299, such as 404 or 304, counts as failure. No .part file
            // exists yet at this point.
            if (connection.getResponseCode() < 200 || connection.getResponseCode() >= 300)
                return false;
            // Both streams are closed before the rename, so the .part file is complete on disk
            // when it is renamed.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            }
            // Removes an older copy so the rename can take its name. The rename's result becomes
            // the method's result.
            file.delete();
            return part.renameTo(file);
        } catch (Exception e) {
            // Covers bad URLs, connect or read timeouts after 30 seconds, and write errors, and
            // removes any half-written .part file.
            part.delete();
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void ShowPdf(File file) {
        // open returns null when the downloaded file cannot be rendered.
        adapter = PdfPagesAdapter.open(file);
        if (adapter == null) {
            ShowMessage("تعذر عرض الملف");
            return;
        }
        no_data.setVisibility(View.GONE);
        // Makes sure the list is shown while the message is hidden.
        recycler.setVisibility(View.VISIBLE);
        recycler.setAdapter(adapter);
    }

    private void ShowMessage(String message) {
        // Also hides the progress bar, since this can end a download that showed it.
        progress.setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        no_data.setText(message);
        no_data.setVisibility(View.VISIBLE);
        MainApplication.Toast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.close();
    }
}
