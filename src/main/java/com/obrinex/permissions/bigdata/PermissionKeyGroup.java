/*
 * Holds the three analytics keys for one permission group. Each has* check is false for a null or
 * empty key, which is how callers skip a missing event.
 */
package com.obrinex.permissions.bigdata;

import android.text.TextUtils;

public class PermissionKeyGroup {
    private String key;
    private String cancelKey;
    private String settingKey;

    /**
     * Arguments come in the order key, settingKey, cancelKey, which differs from the field order.
     */
    public PermissionKeyGroup(String key, String settingKey, String cancelKey) {
        this.key = key;
        this.settingKey = settingKey;
        this.cancelKey = cancelKey;
    }

    public String getCancelKey() {
        return cancelKey;
    }

    public String getKey() {
        return key;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public boolean hasCancelKey() {
        return !TextUtils.isEmpty(cancelKey);
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(key);
    }

    public boolean hasSettingKey() {
        return !TextUtils.isEmpty(settingKey);
    }

    /**
     * Setters replace a key after construction without any emptiness check.
     */
    public void setCancelKey(String cancelKey) {
        this.cancelKey = cancelKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }
}
