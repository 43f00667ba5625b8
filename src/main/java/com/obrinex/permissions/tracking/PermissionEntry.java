/*
 * Holds the three tracking tags for one permission group; PermissionTracker reads them to choose
 * which tag to report for an action.
 */
package com.obrinex.permissions.tracking;

import android.text.TextUtils;

public class PermissionEntry {

  private String askKey;
  private String settingKey;
  private String cancelKey;

  public PermissionEntry(String askKey, String settingKey, String cancelKey) {
    this.askKey = askKey;
    this.settingKey = settingKey;
    this.cancelKey = cancelKey;
  }


  public String getCancelKey() {
    return cancelKey;
  }

  public String getAskKey() {
    return askKey;
  }

  public String getSettingKey() {
    return settingKey;
  }

  /**
   * An empty or null key means no tag is reported for that action; the storage and IMEI entries
   * use an empty cancel key.
   */
  public boolean hasCancelKey() {
    return !TextUtils.isEmpty(cancelKey);
  }

  public boolean hasAskKey() {
    return !TextUtils.isEmpty(askKey);
  }

  public boolean hasSettingKey() {
    return !TextUtils.isEmpty(settingKey);
  }

  public void setCancelKey(String cancelKey) {
    this.cancelKey = cancelKey;
  }

  public void setAskKey(String askKey) {
    this.askKey = askKey;
  }

  public void setSettingKey(String settingKey) {
    this.settingKey = settingKey;
  }

}
