/*
 * Gathers device identifiers. Build constants are read once at class load, two telephony values
 * are cached in the shared preferences under fixed keys, and a manifest meta-data string is held
 * per instance. getImei and getImsi read the stored value first and query TelephonyManager only
 * when nothing is stored and READ_PHONE_STATE is granted, then store what they got. getMetaValue
 * returns something only after initMetaData has run.
 */
package com.obrinex.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import logging.Logger;
import com.obrinex.utils.permission.PermissionChecker;

public final class DeviceInfo2 {
    private static final String TAG = DeviceInfo2.class.getSimpleName();
    public static final String MODEL = Build.MODEL;
    public static final String BRAND = Build.BRAND;
    public static final String RELEASE = Build.VERSION.RELEASE;
    /**
     * Null until initMetaData runs; after that, whatever MetaDataUtils.readMetaData returned,
     * which may be empty or null.
     */
    private String metaValue;

    public DeviceInfo2() {
    }

    public static String getDefault() {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            // A non-empty stored value wins, so once a non-empty value is stored the telephony
            // query is no longer made.
            if (!TextUtils.isEmpty(SharedPrefsUtils.getString3(context, "IMEI"))) {
                imei = SharedPrefsUtils.getString3(context, "IMEI");
            } else if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    @SuppressLint("WrongConstant") TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The value read here is the SIM serial number, and it is stored as is under
                    // the "IMEI" key.
                    imei = tel.getSimSerialNumber();
                    SharedPrefsUtils.putString(context, "IMEI", imei);
            } else {
                // Reached only without the permission and with no non-empty stored value, so this
                // yields null or empty.
                imei = SharedPrefsUtils.getString3(context, "IMEI");
            }
        } catch (Exception e) {
            // Any exception, such as a failure inside the telephony call, is logged and leaves
            // imei at its last assigned value.
            Logger.error("getIMEI", "error " + e.getMessage());
        }

        // Null from preferences or TelephonyManager becomes empty, so callers never receive null.
        if (imei == null) {
            imei = "";
        }

        return imei;
    }

    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        String imsi = "";

        try {
            // Same store-then-query flow as getImei, here with the subscriber id under the "IMSI"
            // key.
            if (!TextUtils.isEmpty(SharedPrefsUtils.getString3(context, "IMSI"))) {
                imsi = SharedPrefsUtils.getString3(context, "IMSI");
            } else if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                @SuppressLint("WrongConstant") TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tel.getSubscriberId();
                SharedPrefsUtils.putString(context, "IMSI", imsi);
            } else {
                imsi = SharedPrefsUtils.getString3(context, "IMSI");
            }
        } catch (Exception e) {
            Logger.error("getIMSI", "error " + e.getMessage());
        }

        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    public String getMetaValue() {
        return metaValue;
    }


    /**
     * Reads the meta-data entry called name for the component class clazz and keeps it for
     * getMetaValue; readMetaData sets what context has to be.
     */
    public void initMetaData(Context context, Class clazz, String name) {
        storeMetaData(context, clazz, name);
    }


    void storeMetaData(Context context, Class clazz, String name) {
        metaValue = MetaDataUtils.readMetaData(context, clazz, name);
    }
}
