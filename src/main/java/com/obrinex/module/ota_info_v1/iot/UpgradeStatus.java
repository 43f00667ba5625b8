/*
 * Lists upgrade states by their string values. getEnum needs an exact, case-sensitive match and
 * returns null otherwise, so status strings such as failed or done from OtaResponseParser map to
 * null.
 */
package com.obrinex.module.ota_info_v1.iot;

public enum UpgradeStatus {
    IDLE("idle"), DOWNLOADING("downloading"), UPGRADING("upgrading"), FAIL("fail"), SUCCESS("success");
    private final String value;

    UpgradeStatus(String value) {
        this.value = value;
    }

    public static UpgradeStatus getEnum(String value) {
        for (UpgradeStatus status : UpgradeStatus.values()) {
            if (status.getValue().equals(value)) {
                return status;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
