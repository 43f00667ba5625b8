/*
 * Tag strings reported by PermissionTracker for permission groups and GPS prompts. Each group has
 * an ask tag and a setting tag. Location, GPS, camera and microphone also have a cancel tag, and
 * IMEI storage uses a NEXT tag in its setting slot.
 */
package com.obrinex.permissions.tracking;

public class PermissionKeys {

  public static final String IMEI_STORAGE = "SDK26_IMEI_STORAGE";
  public static final String IMEI_STORAGE_NEXT = "SDK26_IMEI_STORAGE_NEXT";
  public static final String IMEI = "SDK26_IMEI";
  public static final String IMEI_SETTING = "SDK26_IMEI_SETTING";

  public static final String LOCATION = "SDK26_LOCATION";
  public static final String LOCATION_SETTING = "SDK26_LOCATION_SETTING";
  /**
   * The names end in CANCEL while the values end in CANNEL; the string value is what gets
   * reported.
   */
  public static final String LOCATION_CANCEL = "SDK26_LOCATION_CANNEL";
  public static final String GPS = "SDK26_GPS";
  public static final String GPS_SETTING = "SDK26_GPS_SETTING";
  public static final String GPS_CANCEL = "SDK26_GPS_CANNEL";

  public static final String CAMERA = "SDK26_CAMERA";
  public static final String CAMERA_SETTING = "SDK26_CAMERA_SETTING";
  public static final String CAMERA_CANCEL = "SDK26_CAMERA_CANNEL";

  public static final String MICROPHONE = "SDK26_MICROPHONE";
  public static final String MICROPHONE_SETTING = "SDK26_MICROPHONE_SETTING";
  public static final String MICROPHONE_CANCEL = "SDK26_MICROPHONE_CANNEL";

}
