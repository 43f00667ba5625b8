package com.obrinex.update;

import android.os.Environment;

import java.io.File;

/** Where the update download of DownloadService is written (the same folder and name that ApkUpdateChecker asks UrlBuilder for). */
public class Constants2 {
    public static final String apkFilePath = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AcmeApp/acme.apk").getPath();
}
