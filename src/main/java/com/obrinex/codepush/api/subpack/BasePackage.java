/*
 * Base loader that fetches a named package through DeploymentLoader and locates its content
 * folder. The attached interceptor then decides whether the listener gets onSuccess or onNoUpdate.
 * load stores the context and listener in fields before loadPackage runs, and notifyLoaded reads
 * them, so an interceptor must be set and load called first. The version field is filled from the
 * interceptor only when it accepts the package.
 */
package com.obrinex.codepush.api.subpack;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.codepush.CodePushPackage;
import com.obrinex.codepush.DeploymentLoader;
import com.obrinex.codepush.PackageCallback;
import com.obrinex.codepush.api.LoadListener;
import com.obrinex.codepush.api.PackageInterceptor;
import com.obrinex.codepush.api.PackageLoader;

import java.io.File;

import logging.ErrorLogger;
import logging.Logger;

public class BasePackage implements PackageLoader {
    private static final String TAG = "a";
    public static final String DEPLOYMENT_SUCCEEDED = "DeploymentSucceeded";
    protected String packageName;
    protected PackageInterceptor interceptor;
    protected Context context;
    protected String version;
    /**
     * Set by load and read by the asynchronous callbacks; a later load replaces it.
     */
    protected LoadListener listener;

    public BasePackage(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public PackageLoader setInterceptor(PackageInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    @Override
    public void load(Context context, boolean isCheckUpdate, LoadListener listener) {
        this.context = context;
        this.listener = listener;
        loadPackage(context, isCheckUpdate);

    }

    /**
     * An empty local path on success becomes a NOT_FOUND failure through notifyLoaded.
     */
    protected void loadPackage(Context context, boolean isCheckUpdate) {
        DeploymentLoader loader = new DeploymentLoader(context);
        loader.loadModule(packageName, new PackageCallback() {

            @Override
            public void onSuccess(CodePushPackage codePushPackage) {
                if (TextUtils.isEmpty(codePushPackage.getLocalPath())) {
                    notifyLoaded(null, listener);
                    return;
                }
                String localPath = findPackageFolder(codePushPackage.getLocalPath());
                Logger.debug(TAG, "=== loadPackage success path: " + localPath);
                notifyLoaded(localPath, listener);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.error(TAG, "=== loadPackage failed " + throwable.getMessage());
                if (listener != null) {
                    // The message may be null when the throwable carries none.
                    listener.onFailure(packageName, throwable.getMessage());
                }
            }

            @Override
            public void onProgress(long current, long max) {
                if (listener != null) {
                    listener.onProgress(current, max);
                }
            }
        }, isCheckUpdate);
    }

    /**
     * find package folder
     *
     * @param path base directory
     * @return package folder
     */
    protected String findPackageFolder(final String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Content is expected one level below path/packageName. Example: path "/d", packageName
        // "language" and a subfolder "v2" give "/d/language/v2".
        File file = new File(path + "/" + packageName);
        if (!file.exists() || !file.isDirectory()) {
            ErrorLogger.error(TAG, "=== " + path + " is not folder or not exists");
            // An empty string makes notifyLoaded report NOT_FOUND.
            return "";
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            ErrorLogger.error(TAG, "=== " + path + " is empty folder");
            // With no entries, or with no subdirectory at all, the base path itself is returned,
            // not path/packageName.
            return path;
        }
        // The first directory in listFiles order wins; File.listFiles makes no ordering promise,
        // so with several subfolders the choice is not fixed.
        for (File child : files) {
            if (child.isDirectory()) {
                return child.getAbsolutePath();
            }
        }
        ErrorLogger.error(TAG, "=== " + path + " can not find package folder");
        return path;
    }

    protected void notifyLoaded(String path, LoadListener listener) {
        if (TextUtils.isEmpty(path)) {
            ErrorLogger.error(TAG, "=== loadPack callback path is null");
            if (listener != null) {
                listener.onFailure(packageName, LoadListener.NOT_FOUND);
            }
            return;
        }
        // Without an interceptor the listener gets no callback at all.
        if (interceptor == null) {
            ErrorLogger.error(TAG, "=== please setInterceptor at first");
            return;
        }
        // The context passed here is the one stored by load; version changes only when the
        // interceptor accepts the package.
        if (interceptor.checkPackage(context, this, path)) {
            version = interceptor.getVersion();
            if (listener != null) {
                listener.onSuccess(packageName, version, path);
            }
        } else {
            if (listener != null) {
                // A rejected package is reported as no update rather than as a failure.
                listener.onNoUpdate(packageName);
            }
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
