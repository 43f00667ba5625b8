/*
 * Accepts a downloaded language pack when its meta file's lastUpdateTime is not older than the one
 * in the app's bundled lang/app/meta asset.
 */
package com.obrinex.codepush.update.sources;

import android.content.Context;
import android.util.Log;

import com.obrinex.codepush.update.loaders.BaseLoader;
import com.obrinex.utils.file.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * meta校验器
 *
 */
public class MetaValidator extends BaseValidator {
    private static final String TAG = "b";
    private static final String META_FILE = "meta";

    @Override
    public boolean isValid(Context context, BaseLoader loader, String folder) {
        String path = folder + '/' + META_FILE;
        if (!FileUtils2.exists(path)) {
            Log.e(TAG, "=== " + path + " is not exists");
            return false;
        }

        long baseTime = readLastUpdateTime(context, "lang/app/" + META_FILE, true);
        long loadTime = readLastUpdateTime(context, path, false);
        String message = "=== lang package " + loadTime + " app " + baseTime;
        // Ties count as valid: bundled 100 and downloaded 100 gives true with version "100";
        // downloaded 90 gives false with version "100".
        boolean valid = loadTime >= baseTime;
        version = valid ? loadTime + "" : baseTime + "";
        return valid;
    }

    protected long readLastUpdateTime(Context context, String path, boolean asset) {
        // The bundled copy is read from assets, the downloaded one from the file system.
        String json = asset ? FileUtils2.readAsset(context, path) : FileUtils2.readFile(context, path);
        try {
            JSONObject object = new JSONObject(json);
            // A missing lastUpdateTime counts as 0, as does unparseable JSON below, so such a pack
            // passes only when the bundled time is also 0.
            return object.optLong("lastUpdateTime", 0L);
        } catch (JSONException e) {
            Log.e(TAG, "=== lang meta is not JSON format " + e.toString());
            return 0L;
        }
    }

    @Override
    public void init(Context context) {
        // Same bundled path as in isValid; gives SilentLoader a version before any validation
        // runs.
        version = readLastUpdateTime(context, "lang/app/meta", true) + "";
    }
}
