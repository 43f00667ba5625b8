/*
 * Holds the event names that PermissionBigDataReporter passes to Analytics.report, grouped per
 * permission as a main key plus setting and cancel variants.
 */
package com.obrinex.permissions.bigdata;

public class PermissionBigDataKeys {
    /**
     * STORAGE and IMEI have no cancel key; their second constant fills the setting slot of a
     * PermissionKeyGroup.
     */
    public static final String STORAGE_KEY = "SDK26_IMEI_STORAGE";
    public static final String STORAGE_NEXT_KEY = "SDK26_IMEI_STORAGE_NEXT";
    public static final String IMEI_KEY = "SDK26_IMEI";
    public static final String IMEI_SETTING_KEY = "SDK26_IMEI_SETTING";
    public static final String LOCATION_KEY = "SDK26_LOCATION";
    public static final String LOCATION_SETTING_KEY = "SDK26_LOCATION_SETTING";
    public static final String LOCATION_CANCEL_KEY = "SDK26_LOCATION_CANNEL";
    /**
     * GPS_KEY and GPS_SETTING_KEY are reported directly by reportGps and reportGpsSetting rather
     * than through a key group.
     */
    public static final String GPS_KEY = "SDK26_GPS";
    public static final String GPS_SETTING_KEY = "SDK26_GPS_SETTING";
    public static final String GPS_CANCEL_KEY = "SDK26_GPS_CANNEL";
    public static final String CAMERA_KEY = "SDK26_CAMERA";
    public static final String CAMERA_SETTING_KEY = "SDK26_CAMERA_SETTING";
    public static final String CAMERA_CANCEL_KEY = "SDK26_CAMERA_CANNEL";
    public static final String MICROPHONE_KEY = "SDK26_MICROPHONE";
    public static final String MICROPHONE_SETTING_KEY = "SDK26_MICROPHONE_SETTING";
    public static final String MICROPHONE_CANCEL_KEY = "SDK26_MICROPHONE_CANNEL";
}
