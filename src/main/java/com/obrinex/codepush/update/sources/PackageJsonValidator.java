/*
 * Accepts a package when its package.json holds a non-empty value under packageKey that
 * compareVersion ranks at or above the installed app's version name. The package's own "version"
 * field becomes the reported version.
 */
package com.obrinex.codepush.update.sources;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.codepush.update.loaders.BaseLoader;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.file.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageJsonValidator extends BaseValidator {

    private static final String TAG = "c";
    protected String packageKey;

    public PackageJsonValidator(String packageKey) {
        this.packageKey = packageKey;
    }

    @Override
    public boolean isValid(Context context, BaseLoader loader, String folder) {
        String path = folder + "/" + "package.json";
        if (!FileUtils2.exists(path)) {
            Log.e(TAG, "=== " + path + " is not exists");
            return false;
        }

        String json = FileUtils2.readFile(context, path);
        // An empty file is rejected before parsing.
        if (TextUtils.isEmpty(json)) {
            Log.e(TAG, "=== " + path + " is empty");
            return false;
        }

        String appVersion = "";
        String newVersion = "";
        try {
            JSONObject object = new JSONObject(json);
            String config = object.optString(packageKey);
            // A missing or empty key rejects the package, so one package.json can serve several
            // apps by holding one key per app.
            if (TextUtils.isEmpty(config)) {
                Log.e(TAG, "=== " + path + " can't find " + packageKey);
                return false;
            }
            // Set before the comparison, so version changes even when the package is then
            // rejected.
            this.version = object.optString("version");
            // Both values are trimmed so surrounding spaces do not affect the comparison.
            appVersion = KeyboardUtils.getVersionName(context).trim();
            newVersion = config.trim();
            // A result of zero or more accepts the package; a negative result makes BaseLoader
            // report onNoUpdate.
            return KeyboardUtils.compareVersion(newVersion, appVersion) >= 0;
        } catch (JSONException e) {
            Log.e(TAG, "=== " + path + " is not JSON " + e.toString());
            return false;
        }
    }
}
