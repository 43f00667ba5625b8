package config;

import android.Manifest;

import com.obrinex.utils.permission.PermissionGroups;

/**
 * The permission groups the app asks for (the same arrays as PermissionGroups, which callers
 * compare by reference), and whether the launcher has been resumed.
 */
public class ConfigConstants {
    public static boolean resumed;

    public static final String[] LOCATION_PERMISSIONS = PermissionGroups.LOCATION;
    public static final String[] CAMERA_PERMISSIONS = PermissionGroups.CAMERA;
    public static final String[] CAMERA_PERMISSIONS_ALT = PermissionGroups.CAMERA_ALT;
    public static final String[] MICROPHONE_PERMISSIONS = PermissionGroups.MICROPHONE;
    public static final String[] MICROPHONE_PERMISSIONS_ALT = PermissionGroups.MICROPHONE_ALT;
    public static final String[] MICROPHONE_PERMISSIONS_EXTRA = PermissionGroups.MICROPHONE_EXTRA;
    public static final String[] STORAGE_PERMISSIONS = PermissionGroups.STORAGE;
    public static final String[] STORAGE = PermissionGroups.STORAGE;
    public static final String[] IMEI_PERMISSIONS = PermissionGroups.IMEI;
    /** What the side menu needs before it opens its pages: the phone state and storage. */
    public static final String[] REQUIRED_PERMISSIONS = PermissionGroups.IMEI_STORAGE;
    /** Talking to a robot over Bluetooth: scanning, connecting and the location a scan needs. */
    public static final String[] BLUETOOTH_PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] PERMISSIONS = BLUETOOTH_PERMISSIONS;
}
