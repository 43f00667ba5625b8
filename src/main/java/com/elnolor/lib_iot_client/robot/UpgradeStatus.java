/*
 * Names the firmware upgrade stages, each stored with the lowercase word used in messages.
 */
package com.elnolor.lib_iot_client.robot;

/**
 * 升级状态
 */
public enum UpgradeStatus {
    IDLE("idle"),
    /**
     * downloading
     */
    DOWNLOADING("downloading"),
    /**
     * upgrading
     */
    UPGRADING("upgrading"),
    /**
     * update failed
     */
    FAIL("fail"),
    /**
     * upgrade successful
     */
    SUCCESS("success");

    private final String value;

    UpgradeStatus(String value) {
        this.value = value;
    }

    /**
     * Matches the word exactly, so "Fail" returns null while "fail" returns FAIL; a null argument
     * also returns null because equals is called on the stored value.
     */
    public static UpgradeStatus getEnum(String value) {
        UpgradeStatus[] status = UpgradeStatus.values();
        for (UpgradeStatus upgradeStatus : status) {
            if (upgradeStatus.getValue().equals(value)) {
                return upgradeStatus;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
