package com.obrinex.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Hands a downloaded update apk to the system's package installer. */
public class ApkInstaller {

    /** Installs the apk that DownloadService wrote to Constants2.apkFilePath. */
    public static void install(Context context) {
        installApk(context, Constants2.apkFilePath);
    }

    public static void installApk(Context context, String apkFilePath) {
        if (apkFilePath == null || !new File(apkFilePath).isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
