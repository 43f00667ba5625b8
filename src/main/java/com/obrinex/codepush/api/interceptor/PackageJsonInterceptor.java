/*
 * Accepts a package whose package.json holds a version under a configured key that compareVersion
 * ranks at or above the installed app's version name. A missing file, empty text, missing key or
 * invalid JSON each reject the package.
 */
package com.obrinex.codepush.api.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.codepush.api.subpack.BasePackage;
import com.obrinex.utils.KeyboardUtils;

import fileutils.FileUtils2;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageJsonInterceptor extends BaseInterceptor {

    private static final String TAG = "c";

    /**
     * JSON key in package.json whose value is compared with the app's version name.
     */
    protected String packageKey;

    public PackageJsonInterceptor(String packageKey) {
        this.packageKey = packageKey;
    }

    @Override
    public boolean checkPackage(Context context, BasePackage basePackage, String filesPath) {
        String metaFilePath = filesPath + "/package.json";
        boolean isExist = FileUtils2.fileExists(metaFilePath);
        if (!isExist) {
            ErrorLogger.error(TAG, "=== " + metaFilePath + " is not exists");
            return false;
        }
        String content = FileUtils2.readFileText(context, metaFilePath);
        if (TextUtils.isEmpty(content)) {
            ErrorLogger.error(TAG, "=== " + metaFilePath + " is empty");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String deployVersion = jsonObject.optString(packageKey);
            if (TextUtils.isEmpty(deployVersion)) {
                ErrorLogger.error(TAG, "=== " + metaFilePath + " can't find " + packageKey);
                return false;
            }
            // version is taken from the "version" field before the comparison, so it is set even
            // when the package is then rejected.
            this.version = jsonObject.optString("version");
            String currentVersion = KeyboardUtils.getVersionName(context).trim();
            // Both sides are trimmed so surrounding whitespace does not affect the comparison.
            deployVersion = deployVersion.trim();
            int result = KeyboardUtils.compareVersion(deployVersion, currentVersion);
            return result >= 0;
        } catch (JSONException e) {
            ErrorLogger.error(TAG, "=== " + metaFilePath + " is not JSON " + e.toString());
        }
        return false;
    }
}
