package com.elnolor.rxgallery.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The gallery's storage permission check. */
public class PermissionHelper {

    /**
     * True when the app may write to storage. Otherwise asks for it with requestCode, first showing
     * tips when the user refused it before, and gives false.
     */
    public static boolean checkStoragePermission(Activity activity, String tips, int requestCode) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
