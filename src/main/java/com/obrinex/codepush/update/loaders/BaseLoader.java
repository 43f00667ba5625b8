/*
 * Default UpdateRequest: load stores the context and callback, then downloadPackage asks
 * DeploymentLoader for the module and waits for its events. On success the returned local path is
 * narrowed to the first subdirectory under <path>/<packageName>, and validateAndNotify asks the
 * validator whether that folder should be installed. It then reports onSuccess with the
 * validator's version, onNoUpdate, or onError with NOT_FOUND. The validator has to be set before
 * load; the subclass constructors shown do this.
 */
package com.obrinex.codepush.update.loaders;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.codepush.CodePushPackage;
import com.obrinex.codepush.CodePushDownloadCallback;
import com.obrinex.codepush.DeploymentLoader;
import com.obrinex.codepush.update.UpdateCallback;
import com.obrinex.codepush.update.UpdateRequest;
import com.obrinex.codepush.update.UpdateValidator;
import com.obrinex.log_system.EcoLogger;

import java.io.File;

/**
 * 基础加载器
 *
 */
public class BaseLoader implements UpdateRequest {
    private static final String TAG = "a";

    public static final String DEPLOYMENT_SUCCEEDED = "DeploymentSucceeded";
    /**
     * In this class it is set only when validation succeeds, so it stays null until then.
     */
    protected String version;
    protected Context context;
    /**
     * 包名
     */
    protected String packageName;
    protected UpdateCallback callback;
    protected UpdateValidator validator;

    public BaseLoader(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 拦截校验, 更新包是否有效, 判断包的更新版本
     */
    @Override
    public UpdateRequest setValidator(UpdateValidator validator) {
        this.validator = validator;
        return this;
    }

    /**
     * 开始更新或下载包
     */
    @Override
    public void load(Context context, boolean force, UpdateCallback callback) {
        // Stored before the download starts because the download callbacks and validateAndNotify
        // read these fields; calling load again replaces them for any download still pending.
        this.context = context;
        this.callback = callback;
        downloadPackage(context, force);
    }

    protected void downloadPackage(Context context, boolean force) {
        DeploymentLoader loader = new DeploymentLoader(context);
        loader.loadModule(this.packageName, new CodePushDownloadCallback() {
            @Override
            public void onError(Throwable error) {
                EcoLogger.error(TAG, "=== loadPackage failed " + error.getMessage());
                if (BaseLoader.this.callback != null) {
                    // getMessage() may be null for exceptions created without a message.
                    BaseLoader.this.callback.onError(BaseLoader.this.packageName, error.getMessage());
                }
            }

            @Override
            public void onSuccess(CodePushPackage cpp) {
                // An empty local path goes straight to validateAndNotify, which turns it into
                // onError with NOT_FOUND.
                if (TextUtils.isEmpty(cpp.getLocalPath())) {
                    validateAndNotify(null, BaseLoader.this.callback);
                    return;
                }
                String path = findPackageFolder(cpp.getLocalPath());
                EcoLogger.info(TAG, "=== loadPackage success path: " + path);
                BaseLoader.this.validateAndNotify(path, BaseLoader.this.callback);
            }

            @Override
            public void onProgress(long total, long received) {
                if (BaseLoader.this.callback != null) {
                    BaseLoader.this.callback.onProgress(total, received);
                }
            }
        }, force);
    }

    /**
     * 获取包目录中的第一个文件夹
     */
    protected String findPackageFolder(String folder) {
        // Null or empty input is returned as is, so validateAndNotify can still report NOT_FOUND.
        if (TextUtils.isEmpty(folder)) {
            return folder;
        }
        // Packages sit under folder/packageName, e.g. folder "/data/pkg" with packageName
        // "language" gives "/data/pkg/language".
        File parentFolder = new File(folder + "/" + packageName);
        if (!parentFolder.exists() || !parentFolder.isDirectory()) {
            Log.e(TAG, "=== " + folder + " is not folder or not exists");
            // An empty result makes validateAndNotify report NOT_FOUND.
            return "";
        }

        File childFolder[] = parentFolder.listFiles();
        if (childFolder == null || childFolder.length == 0) {
            Log.e(TAG, "=== " + folder + " is empty folder");
            // This fallback returns the outer folder, not parentFolder, so the validator then
            // looks for its file directly in the deployment path.
            return folder;
        }

        // File.listFiles gives no guaranteed order, so with several subdirectories which one is
        // returned is not fixed.
        for (File file : childFolder) {
            if (file.isDirectory()) {
                return file.getAbsolutePath();
            }
        }

        Log.e(TAG, "=== " + folder + " can not find package folder");
        return folder;
    }

    /**
     * 更新或下载成功后, 拦截包是否有效
     */
    protected void validateAndNotify(String folder, UpdateCallback callback) {
        // Null or empty folder means nothing was found to validate.
        if (TextUtils.isEmpty(folder)) {
            Log.e(TAG, "=== loadPack callback path is null");
            if (callback != null) {
                callback.onError(packageName, UpdateCallback.NOT_FOUND);
            }
            return;
        }

        // With no validator the method returns after logging, so the callback gets no event.
        if (validator == null) {
           Log.e(TAG, "=== please setInterceptor at first");
           return;
        }

        // Validators set their version inside isValid, which is why getVersion is read only after
        // this call.
        boolean install = validator.isValid(context, this, folder);
        if (install) {
            this.version = validator.getVersion();
            if (callback != null) {
                callback.onSuccess(packageName, version, folder);
            }
        } else {
            if (callback != null) {
                callback.onNoUpdate(packageName);
            }
        }
    }

    /**
     * 获取包名
     */
    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取版本号
     */
    @Override
    public String getVersion() {
        return version;
    }
}
