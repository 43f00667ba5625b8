package fileopener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Puts a local file into a view intent for another app to open. From Android 7 a file is handed
 * on as a content Uri of the app's file provider (authority: the package name + ".fileprovider"),
 * with read permission granted, and write permission too when writeAble is set.
 */
public class FileOpener {
    public static void setFileData(Context context, Intent intent, String type, File file, boolean writeAble) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
    }
}
