/*
 * Reads configuration. readJsonObject parses a file's text, obtained through FileUtils3, into a
 * JSONObject. readMetaData fetches a string from the manifest meta-data of the application or of
 * one component. JSON parse errors and any exception in the meta-data lookup are logged under the
 * "ToolData" tag, and a fallback value is returned instead.
 */
package com.obrinex.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.obrinex.utils.file.FileUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataUtils {
    public static final String TAG = "ToolData";

    public static JSONObject readJsonObject(Context context, String file) {
        String json = FileUtils3.readString(context, file);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "构建JSONObject失败，原因：" + e.getMessage());
            // Malformed text falls back to an empty object, so callers find no keys instead of
            // catching an exception.
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }


    /**
     * 读取meta-data元数据
     */
    public static String readMetaData(Context context, Class clazz, String name) {
        String metaValue = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // The class is instantiated only to test its kind, so it needs an accessible
            // no-argument constructor, or the exception is caught and "" returned. A class that is
            // none of the four kinds checked also leaves the result as "".
            Object component = clazz.newInstance();
            if (component instanceof Activity) {
                // This branch ignores clazz: context must be the Activity itself, whose component
                // is looked up. Any other context fails the cast, and the catch below returns "".
                ComponentName componentName = ((Activity) context).getComponentName();
                ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                // Bundle.getString gives null for a missing key, so the result can be null. A
                // component with no meta-data at all leaves metaData null, which ends in the catch
                // with "".
                metaValue = activityInfo.metaData.getString(name);
            } else if (component instanceof Application) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaValue = applicationInfo.metaData.getString(name);
            } else if (component instanceof Service) {
                // Services and receivers are resolved from clazz within context's package, so any
                // context of this app works here.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, clazz), PackageManager.GET_META_DATA);
                metaValue = serviceInfo.metaData.getString(name);
            } else if (component instanceof BroadcastReceiver) {
                ActivityInfo activityInfo = packageManager.getReceiverInfo(new ComponentName(context, clazz), PackageManager.GET_META_DATA);
                metaValue = activityInfo.metaData.getString(name);
            }
        } catch (Exception e) {
            Log.e(TAG, "读取meta元数据失败，原因：" + e.getMessage());
        }
        return metaValue;
    }

}
