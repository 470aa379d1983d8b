package com.mellevia.IEN.modules.DigitalLesson;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.modules.Home.HomeTabView;
import com.mellevia.IEN.utils.PermissionManger;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Scans a QR code and opens the digital lesson it names. The scanner view is only created once
 * camera permission is held.
 */
@EActivity(R.layout.activity_digital_lesson_qr)
public class DigitalLessonQRActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
    private static final String CAMERA_ID = "CAMERA_ID";
    @ViewById(R.id.content_frame)
    ViewGroup contentFrame;
    @ViewById(R.id.homeTabView)
    protected HomeTabView homeTabView;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    List<String> stringList = new ArrayList<>();

    private ZXingScannerView mScannerView;
    private boolean mFlash;
    private boolean mAutoFocus = true;
    private ArrayList<Integer> mSelectedIndices;
    private int mCameraId = -1;

    @AfterViews
    void AfterView() {
        toolbar_title.setText("الدرس الرقمي");
        // The request code 2563 must match the one checked in onRequestPermissionsResult, or the
        // grant is never acted on.
        if (new PermissionManger(this).setB_camera(true).setI_permissionRequestCode(2563).create()) {
            initSccanner();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request made in AfterView is handled here. Other request codes are
        // ignored.
        // An interrupted request delivers no results and is ignored too.
        if (requestCode == 2563 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSccanner();
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                MainApplication.Toast("لم يتم اعطاء صلاحية الوصول للكاميرا لقراءة QR code");

            }
        }
    }

    /**
     * Builds the scanner and adds it to contentFrame. Calling this again would add a second
     * scanner view to the frame.
     */
    private void initSccanner() {
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        mScannerView.setAutoFocus(mAutoFocus);
        contentFrame.addView(mScannerView);  // Add the scanner view to the content frame


    }


    @Override
    public void onResume() {
        super.onResume();
        // mScannerView stays null until permission is granted, so resume and pause do nothing
        // before then.
        if (mScannerView == null)return;
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera(mCameraId);  // Start camera on resume
        mScannerView.setAutoFocus(mAutoFocus);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView == null)return;

        mScannerView.stopCamera();           // Stop camera on pause
    }


    @Override
    public void handleResult(Result rawResult) {
        Log.e("DigitalLessonQRActivity", rawResult.getText()); // Prints scan results
        // Takes the last path segment and drops its first two characters. For example "a/b/XY123"
        // gives the lesson code "123"; a text too short for that gives an empty code.
        String[] rawResultSplit = rawResult.getText().split("\\/");
        String last = rawResultSplit.length == 0 ? "" : rawResultSplit[rawResultSplit.length - 1];
        String lessoncode = last.length() < 2 ? "" : last.substring(2);

        // The lesson code is passed on as the lessonCode extra.
        DigitalLessonViewActivity_.intent(DigitalLessonQRActivity.this).lessonCode(lessoncode).start();

    }

}
