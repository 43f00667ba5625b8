package constants;

import android.Manifest;

import com.obrinex.utils.permission.PermissionGroups;

/** The permission groups of adding a robot, feedback pictures and notifications. */
public class ConfigConstants {
    public static final String[] STORAGE_PERMISSION = PermissionGroups.STORAGE;
    public static final String[] CAMERA_PERMISSION = PermissionGroups.CAMERA;
    public static final String[] WIFI_CONFIG_PERMISSIONS = PermissionGroups.WIFI_CONFIG;
    /** Scanning the robot's QR code. */
    public static final String[] PERMISSIONS = PermissionGroups.SCAN_PERMISSIONS;
    public static final String[] NOTIFICATION_PERMISSION = {Manifest.permission.POST_NOTIFICATIONS};
}
