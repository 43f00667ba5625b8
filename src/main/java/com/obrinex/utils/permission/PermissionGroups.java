package com.obrinex.utils.permission;

import android.Manifest;

/**
 * The permissions each feature asks for together. Callers compare these arrays by reference, so
 * each group is one constant.
 */
public class PermissionGroups {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    /** Camera with storage, for taking and saving pictures. */
    public static final String[] CAMERA_ALT = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    /** Microphone with storage, for recording to a file. */
    public static final String[] MICROPHONE_ALT = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Microphone with camera, for video with sound. */
    public static final String[] MICROPHONE_EXTRA = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] IMEI = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] IMEI_STORAGE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Wi-Fi setup of a robot: the location the Wi-Fi scan needs and the Wi-Fi state. */
    public static final String[] WIFI_CONFIG = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
    /** Scanning a robot's QR code. */
    public static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA};
}
