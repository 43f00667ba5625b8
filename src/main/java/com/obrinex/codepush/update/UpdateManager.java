/*
 * Static entry points that start package and language downloads. The two loadLanguage methods call
 * DeploymentLoader directly and forward its error, success and progress events to the
 * UpdateCallback, reporting success with empty version and folder strings. The other loading
 * methods build a PackageLoader, LanguageLoader or AppLoader, start it with load, and return it as
 * an UpdateRequest so the caller can read its package name and version afterwards.
 */
package com.obrinex.codepush.update;

import android.content.Context;
import android.util.Log;

import com.obrinex.codepush.CodePushPackage;
import com.obrinex.codepush.CodePushDownloadCallback;
import com.obrinex.codepush.DeploymentLoader;
import com.obrinex.codepush.update.loaders.AppLoader;
import com.obrinex.codepush.update.loaders.LanguageLoader;
import com.obrinex.codepush.update.loaders.PackageLoader;

public class UpdateManager {
    private static final String TAG = "d";
    /**
     * 静默更新包下载
     */
    public static void loadLanguage(final Context context, final String languageName, final UpdateCallback callback) {
        // The final false argument goes to loadModule unchanged; loadLanguageVersion passes true
        // instead.
        DeploymentLoader loader = new DeploymentLoader(context);
        loader.loadModule(languageName, new CodePushDownloadCallback() {

            @Override
            public void onError(Throwable error) {
                Log.e(TAG, "=== load lang package failed " + error.getMessage());
                // A null callback is allowed; the event is then only logged.
                if (callback != null) {
                    // toString() includes the exception class name, unlike BaseLoader, which
                    // reports only getMessage().
                    callback.onError(languageName, error.toString());
                }
            }

            @Override
            public void onSuccess(CodePushPackage cpp) {
                Log.e(TAG, "=== load silent package success path " + cpp.getLocalPath());
                if (callback != null) {
                    // The local path from cpp is only logged; callers get empty version and folder
                    // and can resolve the path with getLocalPath.
                    callback.onSuccess(languageName, "", "");
                }
            }

            @Override
            public void onProgress(long total, long received) {
                if (callback != null) {
                    callback.onProgress(total, received);
                }
            }
        }, false);
    }

    /**
     * 语言包版本后台更新
     */
    public static void loadLanguageVersion(final Context context, final String languageName, String version, final UpdateCallback callback) {
        DeploymentLoader loader = new DeploymentLoader(context);
        // Requests a specific version; languageName is also the package name reported back to the
        // callback.
        loader.loadModuleWithVersion(languageName, version, new CodePushDownloadCallback() {

            @Override
            public void onError(Throwable error) {
                if (callback != null) {
                    callback.onError(languageName, error.toString());
                }
            }

            @Override
            public void onSuccess(CodePushPackage cpp) {
                if (callback != null) {
                    callback.onSuccess(languageName, "", "");
                }
            }

            @Override
            public void onProgress(long total, long received) {
                if (callback != null) {
                    callback.onProgress(total, received);
                }
            }
        }, true);
    }

    /**
     * 主应用包下载更新
     */
    public static UpdateRequest loadMainApp(final Context context, final String packageName, final UpdateCallback callback) {
        // Silent is true here; createUpdate passes it to load as the force argument, which
        // BaseLoader hands on to loadModule.
        return createUpdate(context, packageName, "ecovacshome-android", true, callback);
    }

    /**
     * 另一应用包下载更新
     */
    public static UpdateRequest loadAlternateApp(final Context context, final String packageName, final UpdateCallback callback) {
        // Same flow as loadMainApp, but PackageJsonValidator reads a different key from
        // package.json.
        return createUpdate(context, packageName, "brironia-android", true, callback);
    }

    /**
     * 加载默认的语言包
     *
     * @param callback 回调
     */
    public static UpdateRequest loadDefault(Context context, UpdateCallback callback) {
        // Uses the default package name "language" and validates by comparing meta timestamps.
        LanguageLoader loader = new LanguageLoader();
        loader.load(context, false, callback);
        return loader;
    }

    /**
     * 加载指定的语言包
     *
     * @param languageName 语言包名
     * @param callback     回调
     */
    public static UpdateRequest loadNamed(Context context, String languageName, UpdateCallback callback) {
        LanguageLoader loader = new LanguageLoader(languageName);
        loader.load(context, false, callback);
        return loader;
    }

    /**
     * 加载APP更新
     *
     * @param packageKey 用于校验的键值
     * @param callback   下载回调
     */
    public static UpdateRequest loadVersioned(Context context, String packageName, String packageKey, UpdateCallback callback) {
        // Unlike createUpdate, this goes through SilentLoader, so an existing local copy is
        // validated and reported before the background download starts.
        AppLoader loader = new AppLoader(packageName, packageKey);
        loader.load(context, false, callback);
        return loader;
    }

    /**
     * 根据包名获取本地包路径
     */
    public static String getLocalPath(Context context, String packageName) {
        // Returns the path DeploymentLoader reports, without the subfolder search or validation
        // that BaseLoader applies.
        return new DeploymentLoader(context).getPackagePath(packageName);
    }

    /**
     * 创建更新
     */
    public static UpdateRequest createUpdate(Context context, String packageName, String packageKey, boolean silent, UpdateCallback callback) {
        // PackageLoader keeps BaseLoader's download-then-validate flow, so the callback hears only
        // from the loadModule events.
        PackageLoader loader = new PackageLoader(packageName, packageKey);
        loader.load(context, silent, callback);
        return loader;
    }

}
