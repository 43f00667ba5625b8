/*
 * Stores OTA-related values in one preferences file named "ota_sp", not split by wfOid. Boolean
 * entries use a key the caller builds itself. String and int entries go through
 * GuideStore.buildKey, so their key is wfOid#wfType. Both boolean readers return true when the key
 * is absent.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

public class OtaStore {
    public static final String PREFIX = "ota_sp";

    public static final String CANCEL_DIALOG_KEY = "key_cancel_dialog"; //取消OTA弹框的标志
    public static final String ROBOT_VERSION_KEY = "key_robot_version";
    public static final String WF_OID_KEY = "key_wf_oid";

    public static boolean isCancelDialog(Context ctx, String key){
        // isCancelDialog and isOtaTipShown read entries the same way, so either one returns what
        // setOtaFlag or setOtaTipShown last stored under that key.
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getBoolean(key, true);
    }

    public static boolean isOtaTipShown(Context ctx, String key){
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getBoolean(key, true);
    }

    public static String getOtaString(Context ctx, String wfOid, String wfType, String defValue){
        // wfOid "abc" with wfType ROBOT_VERSION_KEY reads the key "abc#key_robot_version".
        String key = GuideStore.buildKey(wfOid, wfType);
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getString(key, defValue);
    }

    public static int getOtaInt(Context ctx, String wfOid, String wfType, int defValue){
        String key = GuideStore.buildKey(wfOid, wfType);
        return SharedPrefsHelper.getInstance(ctx, PREFIX).getInt(key, defValue);
    }

    public static void setOtaFlag(Context ctx, String key, boolean value){
        SharedPrefsHelper.getInstance(ctx, PREFIX).putBoolean(key, value);
    }

    public static void setOtaTipShown(Context ctx, String key, boolean value){
        SharedPrefsHelper.getInstance(ctx, PREFIX).putBoolean(key, value);
    }

    public static void setOtaString(Context ctx, String wfOid, String wfType, String value){
        String key = GuideStore.buildKey(wfOid, wfType);
        SharedPrefsHelper.getInstance(ctx, PREFIX).putString(key, value);
    }

    public static void setOtaInt(Context ctx, String wfOid, String wfType, int value){
        String key = GuideStore.buildKey(wfOid, wfType);
        // Writes to the same key that getOtaInt reads for this wfOid and wfType pair.
        SharedPrefsHelper.getInstance(ctx, PREFIX).putInt(key, value);
    }
}
