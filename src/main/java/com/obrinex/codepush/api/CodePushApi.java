package com.obrinex.codepush.api;

import android.content.Context;

import app.log.LogManager;
import com.obrinex.codepush.CodePushPackage;
import com.obrinex.codepush.DeploymentLoader;
import com.obrinex.codepush.PackageCallback;
import com.obrinex.codepush.api.subpack.BasePackage;
import com.obrinex.codepush.api.subpack.LanguagePackage;
import com.obrinex.codepush.api.subpack.PackageJsonPackage;
import com.obrinex.codepush.api.subpack.SilentPackageJsonPackage;

import logging.ErrorLogger;

/**
 * @Description Deployment main api
 */
public class CodePushApi {

    private static final String TAG = "d";

    /**
     * Loads the module without any interceptor check, so any successful load counts, and the
     * check-update flag is always false.
     */
    public static void downloadPackage(Context context, String packageName, LoadListener listener){
        DeploymentLoader loader = new DeploymentLoader(context);
        loader.loadModule(packageName, new PackageCallback() {
            @Override
            public void onSuccess(CodePushPackage codePushPackage) {
                ErrorLogger.error(TAG,
                        "=== load silent package success path " + codePushPackage.getLocalPath());
                if(listener != null){
                    // Version and path are always empty here; callers that need the files must
                    // call getPackagePath afterwards.
                    listener.onSuccess(packageName, "", "");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorLogger.error(TAG, "=== load lang package failed " + throwable.getMessage());
                if(listener != null){
                    listener.onFailure(packageName, throwable.toString());
                }
            }

            @Override
            public void onProgress(long current, long max) {
                if(listener != null){
                    listener.onProgress(current, max);
                }
            }
        }, false);
    }
    /**
     * Load default package Asynchronous
     *
     * @param context  The context.
     * @param listener The listener.
     */
    public static PackageLoader loadDefaultPackage(Context context, String packageName, LoadListener listener) {
        // Fixed app key for the default app; the update check is always requested.
        return loadPackage(context, packageName, "ecovacshome-android", true, listener);
    }

    /**
     * Load default package Asynchronous
     *
     * @param context     The context.
     * @param packageName The package name
     * @param appKey      The app key
     * @param isCheckUpdate    The isCheckUpdate
     * @param listener    The listener.
     */
    public static PackageLoader loadPackage(Context context, String packageName, String appKey, boolean isCheckUpdate, LoadListener listener) {
        // The package.json entry under appKey must name a version at least equal to the installed
        // app version, or the listener gets onNoUpdate.
        BasePackage basePackage = new PackageJsonPackage(packageName, appKey);
        // Runs asynchronously; the returned loader's getVersion stays null until a check succeeds.
        basePackage.load(context, isCheckUpdate, listener);
        return basePackage;
    }

    /**
     * Load package Asynchronous
     *
     * @param context     The context.
     * @param packageName The module name.
     * @param listener    The listener.
     * @param isCheckUpdate    The isCheckUpdate
     */
    public static PackageLoader loadAlternateAppPackage(Context context, String packageName, LoadListener listener, boolean isCheckUpdate) {
        LogManager.info(TAG, "asyncLoadTovanaPackage, packageName: " + packageName + ", loading: " + isCheckUpdate);
        // Same as loadPackage, but with the alternate app key and a caller-chosen update check.
        return loadPackage(context, packageName, "brironia-android", isCheckUpdate, listener);
    }

    /**
     * Clear the Hash of certain package
     *
     * @param context     The {@link Context}.
     * @param packageName The loadModule name.
     */
    public static void clearPackageHash(Context context, String packageName) {
        LogManager.info(TAG, "clearPackageHash, packageName: " + packageName);
        DeploymentLoader loader = new DeploymentLoader(context);
        loader.clearPackageHash(packageName, "");
    }

    /**
     * Asynchronous silent download package
     * @param context  The context.
     * @param packageName The package name
     * @param appKey      The app key
     * @param listener The listener.
     */
    public static void downloadPackageSilently(Context context, String packageName, String appKey, LoadListener listener) {
        DeploymentLoader deploymentLoader = new DeploymentLoader(context);
        // Passes true as the last argument and never checks the content, so success again carries
        // an empty version and path.
        deploymentLoader.checkUpdate(packageName, appKey, new PackageCallback() {
            @Override
            public void onSuccess(CodePushPackage codePushPackage) {
                if(listener != null){
                    listener.onSuccess(packageName, "", "");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(listener != null){
                    listener.onFailure(packageName, throwable.toString());
                }
            }

            @Override
            public void onProgress(long current, long max) {
                if(listener != null){
                    listener.onProgress(current, max);
                }
            }
        }, true);
    }

    /**
     * Async load language
     *
     * @param context  The context.
     * @param listener The listener.
     */
    public static PackageLoader loadLanguage(Context context, LoadListener listener) {
        // LanguagePackage is a SilentPackage: the copy already on disk is reported at once, and a
        // background download follows without further callbacks.
        BasePackage basePackage = new LanguagePackage();
        basePackage.load(context, false, listener);
        return basePackage;
    }

    /**
     * Load specific language package
     *
     * @param context  The context.
     * @param packageName The package name
     * @param listener The listener.
     */
    public static PackageLoader loadNamedLanguage(Context context, String packageName, LoadListener listener){
        BasePackage basePackage = new LanguagePackage(packageName);
        basePackage.load(context, false, listener);
        return basePackage;
    }


    /**
     * Silent variant with the package.json check: the local copy is reported first, and the
     * download's result is never passed to listener.
     */
    public static PackageLoader loadJsonPackage(Context context, String packageName, String appKey
            , LoadListener listener) {
        BasePackage basePackage = new SilentPackageJsonPackage(packageName, appKey);
        basePackage.load(context, false, listener);
        return basePackage;
    }

    /**
     * Gets package path.
     *
     * @param context     The context.
     * @param packageName The module name.
     * @return The package path.
     */
    public static String getPackagePath(Context context, String packageName) {
        // Returns the loader's base path; the subpack classes pass it through findPackageFolder to
        // reach the content folder inside.
        return new DeploymentLoader(context).getPackagePath(packageName);
    }
}
