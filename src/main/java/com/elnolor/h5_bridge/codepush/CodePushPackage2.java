package com.elnolor.h5_bridge.codepush;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import analytics.Analytics;

import com.obrinex.codepush.api.CodePushApi;
import com.obrinex.codepush.api.LoadListener;
import com.obrinex.utils.KeyboardUtils;

import com.obrinex.utils.file.FileUtils2;

import logging.ErrorLogger;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CodePushPackage2 {

    private static final String TAG = "a";

    /**
     * Keys under which a package.json names the app version the package requires; subclasses pick
     * one as versionKey.
     */
    public static final String PRIMARY_APP_KEY = "ecovacshome-android";
    public static final String SECONDARY_APP_KEY = "brironia-android";

    protected String packageName;
    /**
     * Set by subclasses; while empty or null, readPackageInfo returns null for every file.
     */
    protected String versionKey;
    protected String version;
    protected String url;

    public CodePushPackage2(String packageName) {
        this.packageName = packageName;
    }

    /**
     * includePlugins and versionKey go straight to CodePushApi.loadPackage; results come back
     * through the anonymous LoadListener below.
     */
    protected void download(Context context, CodePushListener listener, boolean includePlugins) {
        ArrayMap map = new ArrayMap();
        map.put("package_name", this.packageName);
        Analytics.getInstance().trackEvent("PACKAGE_LOADSTART", map);
        CodePushApi.loadPackage(context, this.packageName, this.versionKey, includePlugins, new LoadListener() {
            @Override
            public void onSuccess(String packageName, String newVersion, String path) {
                // url and version are set before the listener runs, so a listener may read getUrl
                // and getVersion from inside onUpdateReady.
                CodePushPackage2.this.url = "file://" + path;
                CodePushPackage2.this.version = newVersion;
                if (listener != null) {
                    listener.onUpdateReady(packageName, newVersion);
                }

                ArrayMap map = new ArrayMap();
                map.put("package_name", CodePushPackage2.this.packageName);
                // This package_type value differs from the one sent when an older copy on disk is
                // used instead.
                map.put("package_type", "新包");
                Analytics.getInstance().trackEvent("PACKAGE_LOADSUCCESS", map);
            }

            @Override
            public void onFailure(String packageName, String newVersion) {
                // The download failed, so look for a copy fetched earlier; with no package path or
                // no readable package.json, the listener gets onCheckFailed with the version
                // passed to this callback.
                String assetPackagePath = CodePushApi.getPackagePath(context, CodePushPackage2.this.packageName);
                if (TextUtils.isEmpty(assetPackagePath)) {
                    if (listener != null) {
                        listener.onCheckFailed(packageName, newVersion);
                    }

                } else {
                    String path = assetPackagePath + "/" + CodePushPackage2.this.packageName + "/dist";
                    String[] versions = CodePushPackage2.this.readPackageInfo(context, path);
                    if (versions == null) {
                        if (listener != null) {
                            listener.onCheckFailed(packageName, newVersion);
                        }

                    } else {
                        // The earlier copy is used only if compareVersion of its required app
                        // version against the trimmed KeyboardUtils.getVersionName is >= 0;
                        // otherwise onFailure is reported.
                        String nativeVersion = KeyboardUtils.getVersionName(context).trim();
                        if (KeyboardUtils.compareVersion(versions[1], nativeVersion) >= 0) {
                            CodePushPackage2.this.url = "file://" + path;
                            CodePushPackage2.this.version = versions[0];
                            if (listener != null) {
                                // onOldPackageReady receives both the version now in use and the
                                // newVersion from the failed load.
                                listener.onOldPackageReady(CodePushPackage2.this.packageName, CodePushPackage2.this.version, newVersion);
                            }

                            ArrayMap map = new ArrayMap();
                            map.put("package_name", CodePushPackage2.this.packageName);
                            map.put("package_type", "旧包");
                            Analytics.getInstance().trackEvent("PACKAGE_LOADSUCCESS", map);
                        } else if (listener != null) {
                            listener.onFailure(packageName);
                        }

                    }
                }
            }

            @Override
            public void onNoUpdate(String packageName) {
                // No update is reported to the listener as a failure, and version and url stay
                // unchanged.
                if (listener != null) {
                    listener.onFailure(packageName);
                }

                ArrayMap map = new ArrayMap();
                map.put("package_name", CodePushPackage2.this.packageName);
                map.put("fail_reason", "33008");
                Analytics.getInstance().trackEvent("PACKAGE_LOADFAILD", map);
            }

            @Override
            public void onProgress(long progress, long max) {
            }
        });
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersion() {
        return this.version;
    }

    public abstract void load(Context context, CodePushListener listener);

    public boolean isUrlPackage() {
        return false;
    }

    /**
     * Reads a JSON file from the app's assets and returns its "version". optString makes a missing
     * key yield an empty string, while an empty file or invalid JSON yields null.
     */
    protected String readVersion(Context context, String file) {
        String json = FileUtils2.readAssetFile(context, file);
        if (TextUtils.isEmpty(json)) {
            ErrorLogger.error(TAG, "=== " + file + " is empty");
            return null;
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                String version = obj.optString("version");
                Logger.info(TAG, "=== read silent assets package version: " + version);
                return version;
            } catch (JSONException e) {
                ErrorLogger.error(TAG, "=== " + file + " is not JSON " + e.toString());
                return null;
            }
        }
    }

    /**
     * Returns {version, value under versionKey} from path/package.json on disk, or null when the
     * file is missing, empty or not JSON, lacks either key, or either value is empty. For example,
     * {"version":"2.1.0", versionKey:"6.0.0"} gives ["2.1.0", "6.0.0"].
     */
    protected String[] readPackageInfo(Context context, String path) {
        String file = path + "/package.json";
        if (!FileUtils2.exists(file)) {
            ErrorLogger.error(TAG, "=== " + file + " is not exists");
            return null;
        } else {
            String json = FileUtils2.readFile(context, file);
            if (TextUtils.isEmpty(json)) {
                ErrorLogger.error(TAG, "=== " + file + " is empty");
                return null;
            } else {
                try {
                    JSONObject obj = new JSONObject(json);
                    String version = obj.getString("version");
                    String nativeVersion = null;
                    if (!TextUtils.isEmpty(this.versionKey)) {
                        // getString throws JSONException when the key is absent, and the catch
                        // below turns that into null.
                        nativeVersion = obj.getString(this.versionKey);
                    }

                    Logger.info(TAG, "=== read pack version: " + version + ", " + this.versionKey + ": " + nativeVersion);
                    if (TextUtils.isEmpty(version) || TextUtils.isEmpty(nativeVersion)) {
                        return null;
                    }

                    String[] versions = new String[]{version, nativeVersion};
                    return versions;
                } catch (JSONException e) {
                    ErrorLogger.error(TAG, "=== " + file + " is not JSON " + e.toString());
                    return null;
                }
            }
        }
    }
}
