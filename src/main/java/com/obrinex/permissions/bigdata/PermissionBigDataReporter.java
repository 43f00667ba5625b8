/*
 * Maps a permission array to its PermissionKeyGroup and reports one of the group's keys to
 * Analytics. The main key goes out when a permission list is shown, the cancel key on cancel, and
 * the setting key on the setting button. GPS events skip the lookup and report fixed keys. When no
 * group matches, or the chosen key is null or empty, nothing is reported.
 */
package com.obrinex.permissions.bigdata;

import android.content.Context;

import config.ConfigConstants;
import analytics.Analytics;

public class PermissionBigDataReporter {
    /**
     * Holder idiom: INSTANCE is created once, when getInstance first loads SingletonHolder.
     */
    private static class SingletonHolder {
        private static PermissionBigDataReporter INSTANCE = new PermissionBigDataReporter();
    }

    public static PermissionBigDataReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PermissionBigDataReporter() {
    }

    /**
     * Matches by reference, not by contents, so only the very array objects in ConfigConstants
     * hit; an equal but separate array, or null, returns null. For example,
     * ConfigConstants.CAMERA_PERMISSIONS_ALT yields the camera group.
     */
    private PermissionKeyGroup permissionGroupFor(String[] permissions) {
        if (permissions == ConfigConstants.LOCATION_PERMISSIONS) {
            return new PermissionKeyGroup(PermissionBigDataKeys.LOCATION_KEY, PermissionBigDataKeys.LOCATION_SETTING_KEY, PermissionBigDataKeys.LOCATION_CANCEL_KEY);
        }
        if (permissions == ConfigConstants.CAMERA_PERMISSIONS || permissions == ConfigConstants.CAMERA_PERMISSIONS_ALT) {
            return new PermissionKeyGroup(PermissionBigDataKeys.CAMERA_KEY, PermissionBigDataKeys.CAMERA_SETTING_KEY, PermissionBigDataKeys.CAMERA_CANCEL_KEY);
        }
        if (permissions == ConfigConstants.MICROPHONE_PERMISSIONS || permissions == ConfigConstants.MICROPHONE_PERMISSIONS_ALT || permissions == ConfigConstants.MICROPHONE_PERMISSIONS_EXTRA) {
            return new PermissionKeyGroup(PermissionBigDataKeys.MICROPHONE_KEY, PermissionBigDataKeys.MICROPHONE_SETTING_KEY, PermissionBigDataKeys.MICROPHONE_CANCEL_KEY);
        }
        if (permissions == ConfigConstants.STORAGE_PERMISSIONS) {
            // Storage passes an empty cancel key, so reportCancel reports nothing for it; the same
            // holds for IMEI below.
            return new PermissionKeyGroup(PermissionBigDataKeys.STORAGE_KEY, PermissionBigDataKeys.STORAGE_NEXT_KEY, "");
        }
        if (permissions == ConfigConstants.IMEI_PERMISSIONS) {
            return new PermissionKeyGroup(PermissionBigDataKeys.IMEI_KEY, PermissionBigDataKeys.IMEI_SETTING_KEY, "");
        }
        return null;
    }

    /**
     * Reports the main key of any matched group, e.g. LOCATION_KEY for
     * ConfigConstants.LOCATION_PERMISSIONS.
     */
    public void reportStorage(Context context, String[] permissions) {
        PermissionKeyGroup group = permissionGroupFor(permissions);
        if (group != null && group.hasKey()) {
            Analytics.getInstance().report(group.getKey());
        }
    }

    public void reportCancel(Context context, String[] targetArr) {
        PermissionKeyGroup group = permissionGroupFor(targetArr);
        if (group != null && group.hasCancelKey()) {
            Analytics.getInstance().report(group.getCancelKey());
        }
    }

    public void reportGps(Context context) {
        Analytics.getInstance().report(PermissionBigDataKeys.GPS_KEY);
    }

    public void reportGpsSetting(Context context) {
        Analytics.getInstance().report(PermissionBigDataKeys.GPS_SETTING_KEY);
    }

    public void reportSetting(Context context, String[] permissions) {
        PermissionKeyGroup group = permissionGroupFor(permissions);
        if (group != null && group.hasSettingKey()) {
            Analytics.getInstance().report(group.getSettingKey());
        }
    }
}
