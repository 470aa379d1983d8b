/*
 * Activity that shows a PDF already stored on the device. AfterViews sets the title and hides the
 * progress bar at once, since nothing loads. It then checks the path, and any of these ends in
 * ShowMessage: an empty path, a path that is not a regular file, or a file that PdfPagesAdapter
 * cannot open. Otherwise the pages adapter is attached to the list, and onDestroy later closes it.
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

/**
 * Shows a downloaded PDF (filePath) under the title, or a message when the file is gone or
 * unreadable.
 */
@EActivity(R.layout.activity_pdf)
public class PDFViewActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected RecyclerView recycler;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    @ViewById(R.id.no_data)
    protected TextView no_data;

    @Extra
    String filePath;
    @Extra
    String title;

    private PdfPagesAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText(title == null ? "" : title);
        progress.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // A null or empty path becomes null, so the single check below covers it together with a
        // missing file or a directory.
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            ShowMessage("الملف غير موجود، يرجى تحميله مرة أخرى");
            return;
        }
        adapter = PdfPagesAdapter.open(file);
        // open returns null when the file cannot be rendered, and that case is shown the same way
        // as a missing file.
        if (adapter == null) {
            ShowMessage("تعذر عرض الملف");
            return;
        }
        no_data.setVisibility(View.GONE);
        recycler.setAdapter(adapter);
    }

    private void ShowMessage(String message) {
        // Hides the page list so that only the message and a toast are shown.
        recycler.setVisibility(View.GONE);
        no_data.setText(message);
        no_data.setVisibility(View.VISIBLE);
        MainApplication.Toast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when AfterViews stopped early, in which case there is nothing to
        // close.
        if (adapter != null)
            adapter.close();
    }
}
