package com.elnolor.h5_bridge.codepush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.codepush.update.UpdateCallback;
import com.obrinex.codepush.update.UpdateManager;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.file.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePackageLoader {
    private static final String TAG = "a";
    /**
     * Key names that readPackageVersion looks up in package.json; subclasses assign one of them to
     * versionKey.
     */
    public static final String ELNOLOR_HOME_KEY = "ecovacshome-android";
    public static final String BRIRONIA_KEY = "brironia-android";
    /**
     * Name of the extra package.json entry that must be present; its value is compared against the
     * app version. It is left null here, so a loader that never sets it gets null from
     * readPackageVersion.
     */
    protected String versionKey;

    protected String packageName;
    protected String localUrl;
    protected String bundleVersion;

    public BasePackageLoader(String packageName) {
        this.packageName = packageName;
    }

    public abstract void load(Context context, PackageLoadListener callback);


    /**
     * Reports PACKAGE_LOADSTART before the request; the listener may be null, in which case only
     * the reports are sent.
     */
    protected void downloadPackage(Context context, PackageLoadListener listener) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("package_name", packageName);
        BigDataReporter.getInstance().onReportEvent("PACKAGE_LOADSTART", params);
        UpdateManager.loadAlternateApp(context, packageName, new UpdateCallback() {

            @Override
            public void onProgress(long progress, long max) {
            }

            @Override
            public void onNoUpdate(String packageName) {
                if (listener != null) {
                    listener.onLoadFailed(packageName);
                }
                ArrayMap<String, String> params = new ArrayMap<>();
                // The callback's own packageName parameter shadows the field, so the field is
                // reached through BasePackageLoader.this for reports and paths.
                params.put("package_name", BasePackageLoader.this.packageName);
                // Fixed fail_reason code sent with every no-update failure report.
                params.put("fail_reason", "33008");
                BigDataReporter.getInstance().onReportEvent("PACKAGE_LOADFAILD", params);
            }

            @Override
            public void onError(String packageName, String version) {
                // The update failed, so try the copy already downloaded under the app's local
                // path; with no path there is nothing to fall back to, and this is reported as a
                // version mismatch.
                String basePath = UpdateManager.getLocalPath(context, BasePackageLoader.this.packageName);
                if (TextUtils.isEmpty(basePath)) {
                    if (listener != null) {
                        listener.onVersionMismatch(packageName, version);
                    }
                    return;
                }
                // Downloaded packages are expected at localPath/packageName/dist; for example,
                // base path P and package winbot give P/winbot/dist.
                String localPackagePath = basePath + "/" + BasePackageLoader.this.packageName + "/dist";
                // 尝试读取本地文件包kv
                String[] localPack = readPackageVersion(context, localPackagePath);
                if (localPack == null) {
                    if (listener != null) {
                        listener.onVersionMismatch(packageName, version);
                    }
                    return;
                }
                String appVersion = KeyboardUtils.getAppVersion(context).trim();
                // The old copy is used only when KeyboardUtils.compareVersion(versionKey value,
                // trimmed app version) is not negative; otherwise the listener gets onLoadFailed
                // and no success is reported.
                boolean kvFeature = KeyboardUtils.compareVersion(localPack[1], appVersion) >= 0;
                if (kvFeature) {
                    localUrl = "file://" + localPackagePath;
                    bundleVersion = localPack[0];
                    if (listener != null) {
                        // Passes both the stored copy's version and the version the failed update
                        // reported.
                        listener.onNewPackageLoaded(BasePackageLoader.this.packageName, bundleVersion, version);
                    }
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("package_name", BasePackageLoader.this.packageName);
                    params.put("package_type", "旧包");
                    BigDataReporter.getInstance().onReportEvent("PACKAGE_LOADSUCCESS", params);
                } else {
                    if (listener != null) {
                        listener.onLoadFailed(packageName);
                    }
                }
            }



            @Override
            public void onSuccess(String packageName, String version, String localPackagePath) {
                localUrl = "file://" + localPackagePath;
                bundleVersion = version;
                if (listener != null) {
                    listener.onLoaded(packageName, version);
                }
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("package_name", BasePackageLoader.this.packageName);
                params.put("package_type", "新包");
                BigDataReporter.getInstance().onReportEvent("PACKAGE_LOADSUCCESS", params);
            }

        });
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    /**
     * False for this class; RemotePackageLoader overrides it to return true.
     */
    public boolean isIncremental() {
        return false;
    }

    /**
     * Returns the version entry of an assets package.json: null when the file is empty or not
     * JSON, and an empty string when the JSON has no version, because optString defaults to empty.
     */
    protected String readAssetVersion(Context context, String path) {
        String build = FileUtils2.readAssetFile(context, path);
        if (TextUtils.isEmpty(build)) {
            Log.e(TAG, "=== " + path + " is empty");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(build);
            String version = jsonObject.optString("version");
            Logger.debug(TAG, "=== read silent assets package version: " + version);
            return version;
        } catch (JSONException e) {
            Log.e(TAG, "=== " + path + " is not JSON " + e.toString());
            return null;
        }
    }

    /**
     * Returns {version, versionKey value} from basePath/package.json, or null when the file is
     * missing or empty, is not JSON, lacks either key (getString throws and the exception is
     * caught), or either value is empty. With versionKey unset, kv stays null, so the result is
     * null for every file.
     */
    protected String[] readPackageVersion(Context context, String basePath) {
        String[] retVal = new String[2];
        String packageJson = basePath + "/package.json";
        if (!FileUtils2.exists(packageJson)) {
            Log.e(TAG, "=== " + packageJson + " is not exists");
            return null;
        }
        String build = FileUtils2.readFile(context, packageJson);
        if (TextUtils.isEmpty(build)) {
            Log.e(TAG, "=== " + packageJson + " is empty");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(build);
            String version = jsonObject.getString("version");
            String kv = null;
            if (!TextUtils.isEmpty(versionKey)) {
                kv = jsonObject.getString(versionKey);
            }
            Logger.debug(TAG, "=== read pack version: " + version + ", " + versionKey + ": " + kv);
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(kv)) {
                return null;
            }
            retVal[0] = version;
            retVal[1] = kv;
            return retVal;
        } catch (JSONException e) {
            Log.e(TAG, "=== " + packageJson + " is not JSON " + e.toString());
            return null;
        }
    }
}
