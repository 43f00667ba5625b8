/*
 * Accepts a downloaded language package only if its meta timestamp is at least as new as the one
 * bundled in the app's assets. Both timestamps come from a JSON "lastUpdateTime" field. The check
 * records the winning timestamp as the version, so callers should read getVersion after
 * checkPackage.
 */
package com.obrinex.codepush.api.interceptor;

import android.content.Context;

import com.obrinex.codepush.api.subpack.BasePackage;

import fileutils.FileUtils2;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageInterceptor extends BaseInterceptor {

    private static final String TAG = "b";
    private static final String META_FILE = "meta";

    @Override
    public boolean checkPackage(Context context, BasePackage basePackage, String filesPath) {
        String metaFilePath = filesPath + "/" + META_FILE;
        boolean isExist = FileUtils2.fileExists(metaFilePath);
        if (!isExist) {
            ErrorLogger.error(TAG, "=== " + metaFilePath + " is not exists");
            return false;
        }

        final String lastUpdateTimeMetaPath = "lang/app/" + META_FILE;
        long appLastUpdateTime = readLastUpdateTime(context, lastUpdateTimeMetaPath, true);
        long langLastUpdateTime = readLastUpdateTime(context, metaFilePath, false);
        ErrorLogger.debug(TAG, "=== lang package " + langLastUpdateTime + " app " + appLastUpdateTime);
        boolean result = false;
        // Equal timestamps accept the downloaded package.
        if (langLastUpdateTime >= appLastUpdateTime) {
            result = true;
        }
        // Example: package 200 and app 150 give true with version "200"; package 100 and app 150
        // give false with version "150".
        version = result ? langLastUpdateTime + "" : appLastUpdateTime + "";
        return result;
    }

    /**
     * Returns 0 when the field is absent or the text is not valid JSON, so a broken downloaded
     * meta loses to any bundled time above 0.
     */
    protected long readLastUpdateTime(Context context, String localPath, boolean isApp) {
        String content;
        if (isApp) {
            content = FileUtils2.readAssetContent(context, localPath);
        } else {
            content = FileUtils2.readFileText(context, localPath);
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            return jsonObject.optLong("lastUpdateTime", 0);
        } catch (JSONException e) {
            ErrorLogger.error(TAG, "=== lang meta is not JSON format " + e.toString());
        }
        return 0;
    }

    @Override
    public void init(Context context) {
        // Seeds version with the bundled timestamp so getVersion has a value before any package is
        // checked.
        String filePath = "lang/app/meta";
        long appLastUpdateTime = readLastUpdateTime(context, filePath, true);
        version = appLastUpdateTime + "";
    }
}
