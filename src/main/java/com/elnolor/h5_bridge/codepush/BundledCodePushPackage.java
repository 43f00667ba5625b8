/*
 * Loads a web package that may ship in the APK assets. When the assets hold no folder named after
 * the package, load falls through to the inherited download. Otherwise loadCached chooses between
 * a copy fetched earlier to disk and the bundled one. Both choices set version and notify the
 * listener, then start CodePushApi.downloadPackage with a null last argument, whose result nothing
 * here observes.
 */
package com.elnolor.h5_bridge.codepush;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.codepush.api.CodePushApi;
import com.obrinex.utils.KeyboardUtils;

import com.obrinex.utils.file.FileUtils2;

public class BundledCodePushPackage extends CodePushPackage2 {

    public BundledCodePushPackage(String packageName) {
        super(packageName);
        // package.json files on disk are matched against the app version stored under this key.
        this.versionKey = PRIMARY_APP_KEY;
    }

    @Override
    public void load(Context context, CodePushListener listener) {
        boolean isExists = FileUtils2.existsInAssets(context, "", this.packageName);
        if (!isExists) {
            this.download(context, listener, true);
        } else {
            this.loadCached(context, listener);
        }

    }

    protected void loadCached(Context context, CodePushListener listener) {
        // Bundled version from assets; null when that file is empty or not JSON.
        String assetVersion = this.readVersion(context, this.packageName + "/package.json");
        String assetPackagePath = CodePushApi.getPackagePath(context, this.packageName);
        if (TextUtils.isEmpty(assetPackagePath)) {
            this.fallBack(context, assetVersion, listener);
        } else {
            String path = assetPackagePath + "/" + this.packageName + "/dist";
            String[] versions = this.readPackageInfo(context, path);
            if (versions == null) {
                this.fallBack(context, assetVersion, listener);
            } else {
                // Check the cached version against the bundled one, then the app version it needs.
                if (KeyboardUtils.compareVersion(assetVersion, versions[0]) >= 0) {
                    String nativeVersion = KeyboardUtils.getVersionName(context).trim();
                    if (KeyboardUtils.compareVersion(versions[1], nativeVersion) >= 0) {
                        this.url = "file://" + path;
                        this.version = versions[0];
                        if (listener != null) {
                            listener.onUpdateReady(this.packageName, this.version);
                        }

                        CodePushApi.downloadPackage(context, this.packageName, null);
                        return;
                    }
                }
                this.fallBack(context, assetVersion, listener);
            }
        }
    }

    protected void fallBack(Context context, String assetVersion, CodePushListener listener) {
        // Uses the bundled copy: only version is set, so url keeps its previous value.
        this.version = assetVersion;
        if (listener != null) {
            listener.onLocalReady(this.packageName, assetVersion);
        }

        CodePushApi.downloadPackage(context, this.packageName, null);
    }
}
