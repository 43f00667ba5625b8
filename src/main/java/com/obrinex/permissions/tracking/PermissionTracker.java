/*
 * Singleton that maps a permission group array to tracking tags and reports them through
 * BigDataReporter. Each group-based track method resolves a PermissionEntry and reports one of its
 * three tags, and only when that tag is non-empty. Arrays that match no known group report
 * nothing. The GPS methods report fixed tags without resolving an entry.
 */
package com.obrinex.permissions.tracking;

import android.content.Context;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.utils.permission.PermissionGroups;

public class PermissionTracker {

  private PermissionTracker() {
  }

  public static PermissionTracker getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The holder class creates the instance on the first getInstance call, relying on class
   * initialization for thread safety.
   */
  private static class SingletonHolder {
    private static PermissionTracker INSTANCE = new PermissionTracker();
  }

  private PermissionEntry resolveKeys(String[] permissions) {
    // Arrays are matched by reference, not content: only the exact PermissionGroups array objects
    // resolve, so a copy holding the same permissions returns null.
    if (permissions == PermissionGroups.LOCATION) { // 定位
      return new PermissionEntry(PermissionKeys.LOCATION, PermissionKeys.LOCATION_SETTING,
          PermissionKeys.LOCATION_CANCEL);
    } else if (permissions == PermissionGroups.CAMERA || permissions
        == PermissionGroups.CAMERA_ALT) { // 摄像头
      return new PermissionEntry(PermissionKeys.CAMERA, PermissionKeys.CAMERA_SETTING,
          PermissionKeys.CAMERA_CANCEL);
    } else if (permissions == PermissionGroups.MICROPHONE || permissions
        == PermissionGroups.MICROPHONE_ALT || permissions == PermissionGroups.MICROPHONE_EXTRA) { // 麦克风
      return new PermissionEntry(PermissionKeys.MICROPHONE, PermissionKeys.MICROPHONE_SETTING,
          PermissionKeys.MICROPHONE_CANCEL);
    } else if (permissions == PermissionGroups.IMEI_STORAGE) { // 存储
      // Storage and IMEI have no cancel tag, so trackAsk reports nothing for them.
      return new PermissionEntry(PermissionKeys.IMEI_STORAGE, PermissionKeys.IMEI_STORAGE_NEXT,
          "");
    } else if (permissions == PermissionGroups.IMEI) {
      return new PermissionEntry(PermissionKeys.IMEI, PermissionKeys.IMEI_SETTING, "");
    }
    return null;
  }

  public void trackAsk(Context context, String[] permissions) {
    PermissionEntry entry = resolveKeys(permissions);
    // Reports the cancel tag. For example, PermissionGroups.CAMERA sends CAMERA_CANCEL, while IMEI
    // has an empty cancel key and sends nothing.
    if (entry != null && entry.hasCancelKey()) {
      BigDataReporter.getInstance().onReportTag(entry.getCancelKey());
    }
  }

  public void trackGrant(Context context, String[] permissions) {
    PermissionEntry entry = resolveKeys(permissions);
    // Reports the ask tag; for example, the location group sends LOCATION.
    if (entry != null && entry.hasAskKey()) {
      BigDataReporter.getInstance().onReportTag(entry.getAskKey());
    }
  }

  public void trackDeny(Context context, String[] permissions) {
    PermissionEntry entry = resolveKeys(permissions);
    // Reports the setting tag; for IMEI_STORAGE that is IMEI_STORAGE_NEXT.
    if (entry != null && entry.hasSettingKey()) {
      BigDataReporter.getInstance().onReportTag(entry.getSettingKey());
    }
  }

  public void trackGps(Context context) {
    BigDataReporter.getInstance().onReportTag(PermissionKeys.GPS);
  }

  public void trackGpsSetting(Context context) {
    BigDataReporter.getInstance().onReportTag(PermissionKeys.GPS_SETTING);
  }
}
