package com.mellevia.IEN.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the chosen permissions (storage, camera) and asks for the missing ones; the answer goes
 * to the activity's onRequestPermissionsResult with the chosen request code.
 */
public class PermissionManger {

    private final Context context;
    private boolean b_storage;
    private boolean b_camera;
    private int i_permissionRequestCode;

    public PermissionManger(Context context) {
        this.context = context;
    }

    public PermissionManger setB_storage(boolean b_storage) {
        this.b_storage = b_storage;
        return this;
    }

    public PermissionManger setB_camera(boolean b_camera) {
        this.b_camera = b_camera;
        return this;
    }

    public PermissionManger setI_permissionRequestCode(int i_permissionRequestCode) {
        this.i_permissionRequestCode = i_permissionRequestCode;
        return this;
    }

    /** True when every chosen permission is held; otherwise asks for the missing ones and returns false. */
    public boolean create() {
        List<String> wanted = new ArrayList<>();
        if (b_storage) {
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            wanted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (b_camera)
            wanted.add(Manifest.permission.CAMERA);
        List<String> missing = new ArrayList<>();
        for (String permission : wanted)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        if (missing.isEmpty())
            return true;
        if (context instanceof Activity)
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), i_permissionRequestCode);
        return false;
    }
}
