/*
 * Overrides downloadPackage to report the package already on disk before any download: it
 * initializes the validator, validates the local folder that DeploymentLoader reports and notifies
 * the callback, then starts loadModule. Events from that download are only logged, so the callback
 * receives nothing more from this load call.
 */
package com.obrinex.codepush.update.loaders;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.codepush.CodePushPackage;
import com.obrinex.codepush.CodePushDownloadCallback;
import com.obrinex.codepush.DeploymentLoader;
import com.obrinex.codepush.update.UpdateCallback;

/**
 * 静默加载器
 *
 */
public class SilentLoader extends BaseLoader {

    private static final String TAG5 = "c";
    public SilentLoader(String packageName) {
        super(packageName);
    }

    /**
     * 先加载本地包并通知外面, 再在后台下载更新
     */
    @Override
    protected void downloadPackage(Context context, final boolean force) {
        DeploymentLoader loader = new DeploymentLoader(context);
        String folder = loader.getPackagePath(packageName);
        if (validator == null) {
            Log.e(TAG5, "=== please setInterceptor at first");
        } else {
            // init lets MetaValidator preload the bundled timestamp, so getVersion below has a
            // value even when no local folder exists.
            validator.init(context);
        }

        // With no local copy, NOT_FOUND is reported but the download below still starts.
        if (TextUtils.isEmpty(folder)) {
            if (callback != null) {
                callback.onError(packageName, UpdateCallback.NOT_FOUND);
            }
        } else {
            validateAndNotify(findPackageFolder(folder), callback);
        }
        if (validator != null) {
            // Copied even when validation failed or was skipped; MetaValidator then holds the
            // bundled or newer timestamp.
            version = validator.getVersion();
        }
        Log.e(TAG5, "=== download silent package");
        loader.loadModule(this.packageName, new CodePushDownloadCallback() {
            @Override
            public void onError(Throwable error) {
                Log.e(TAG5, "=== load lang package failed " + error.getMessage());
            }

            @Override
            public void onSuccess(CodePushPackage cpp) {
                Log.e(TAG5, "=== load silent package success path " + cpp.getLocalPath());
            }

            @Override
            public void onProgress(long total, long received) {

            }
        }, force);
    }

}
