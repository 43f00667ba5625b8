/*
 * A plain settings object for local connections that implements Config. It holds two disable
 * flags, one for the object role and one for the subject role, plus an auth-timestamp switch and
 * its interval in seconds. The constructor sets all four fields and each one has a setter, so a
 * shared instance can change after creation.
 */
package com.elnolor.ngiot.local.bean;

import com.elnolor.ngiot.techbase.Config;

/**
 * 本地连接的配置
 */
public class LocalConfig implements Config {
    private boolean disableObject;
    private boolean disableSubject;
    private boolean authTimestampEnable;
    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    private int authTimestampIntervalSecond;

    /**
     * The argument order is disableObject, disableSubject, authTimestampEnable, then the interval.
     * Swapping any of the three booleans still compiles.
     */
    public LocalConfig(boolean disableObject, boolean disableSubject, boolean authTimestampEnable, int authTimestampIntervalSecond) {
        this.disableObject = disableObject;
        this.disableSubject = disableSubject;
        this.authTimestampEnable = authTimestampEnable;
        this.authTimestampIntervalSecond = authTimestampIntervalSecond;
    }

    public int getAuthTimestampIntervalSecond() {
        return authTimestampIntervalSecond;
    }

    /**
     * 是否开启真实的认证时间戳
     */
    public boolean isAuthTimestampEnable() {
        return authTimestampEnable;
    }

    /**
     * 能否作为被查
     */
    public boolean isDisableObject() {
        // True means the disable flag is set, the opposite sense of the "can" question in the
        // comment above.
        return disableObject;
    }

    /**
     * 能否作为志愿者
     */
    public boolean isDisableSubject() {
        // True means the disable flag is set, the opposite sense of the "can" question in the
        // comment above.
        return disableSubject;
    }

    /**
     * 是否开启真实的认证时间戳
     */
    public void setAuthTimestampEnable(boolean authTimestampEnable) {
        this.authTimestampEnable = authTimestampEnable;
    }

    public void setAuthTimestampIntervalSecond(int authTimestampIntervalSecond) {
        this.authTimestampIntervalSecond = authTimestampIntervalSecond;
    }

    /**
     * 能否作为被查
     */
    public void setDisableObject(boolean disableObject) {
        this.disableObject = disableObject;
    }

    /**
     * 能否作为志愿者
     */
    public void setDisableSubject(boolean disableSubject) {
        this.disableSubject = disableSubject;
    }
}
