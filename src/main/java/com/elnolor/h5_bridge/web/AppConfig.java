/*
 * Registers the AndServer websites at startup: files under the app's cpbs directory in internal
 * storage first, then bundled assets under /k960/.
 */
package com.elnolor.h5_bridge.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.apache.commons.io.FileUtils;

public class AppConfig implements com.yanzhenjie.andserver.framework.config.WebConfig {
    private static final String TAG = "AppConfig";

    @Override
    public void onConfig(Context context, com.yanzhenjie.andserver.framework.config.WebConfig.Delegate delegate) {
        String filesDir = context.getFilesDir().getAbsolutePath();
        // The storage site is added only when the files path is non-empty; the assets site is
        // added either way.
        if (!TextUtils.isEmpty(filesDir)) {
            String cpbs = FileUtils.getFile(filesDir, "cpbs").getAbsolutePath();
            Log.e(TAG, "onConfig: " +cpbs);
            if (!TextUtils.isEmpty(cpbs)) {
                delegate.addWebsite(new com.yanzhenjie.andserver.framework.website.StorageWebsite(cpbs));
            }

        }
        delegate.addWebsite(new com.yanzhenjie.andserver.framework.website.AssetsWebsite(context,"/k960/"));
    }
}
