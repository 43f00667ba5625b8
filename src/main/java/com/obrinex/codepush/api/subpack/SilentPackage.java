/*
 * Loads in two phases: it first reports on the copy already on disk, then starts a fresh download
 * whose outcome is only logged. The listener therefore sees the state of the existing copy, and
 * downloaded content becomes visible on a later load.
 */
package com.obrinex.codepush.api.subpack;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.codepush.CodePushPackage;
import com.obrinex.codepush.DeploymentLoader;
import com.obrinex.codepush.PackageCallback;
import com.obrinex.codepush.api.LoadListener;

import logging.ErrorLogger;

public class SilentPackage extends BasePackage {

    private static final String TAG = "c";

    public SilentPackage(String packageName) {
        super(packageName);
    }

    @Override
    protected void loadPackage(Context context, boolean isCheckUpdate) {
        DeploymentLoader loader = new DeploymentLoader(context);
        String localPath = loader.getPackagePath(packageName);
        if (interceptor == null) {
            ErrorLogger.error(TAG, "=== please setInterceptor at first");
        } else {
            // init runs before notifyLoaded so interceptors that seed a version, such as
            // LanguageInterceptor, have one even when no package is checked.
            interceptor.init(context);
        }
        if (TextUtils.isEmpty(localPath)) {
            if (listener != null) {
                listener.onFailure(packageName, LoadListener.NOT_FOUND);
            }
        } else {
            String path = findPackageFolder(localPath);
            notifyLoaded(path, listener);

        }
        // Overwrites version with the interceptor's value even when no local copy exists or the
        // package was rejected.
        if (interceptor != null) {
            version = interceptor.getVersion();
        }
        ErrorLogger.error(TAG, "=== download silent package");
        // The download starts whatever the local result was, including after a NOT_FOUND failure.
        loader.loadModule(packageName, new PackageCallback() {
            @Override
            public void onSuccess(CodePushPackage codePushPackage) {
                ErrorLogger.error(TAG, "=== load silent package success path " + codePushPackage.getLocalPath());
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorLogger.error(TAG, "=== load lang package failed " + throwable.getMessage());
            }

            @Override
            public void onProgress(long current, long max) {

            }
        }, isCheckUpdate);
    }
}
