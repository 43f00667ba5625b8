package com.elnolor.lib_iot_client;

/**
 * Robot models the app tells apart by their product class (the device's mid) or by the realm the
 * cloud files them under.
 */
public enum IOTDeviceType {
    ECO_DEVICE_DM87("dm87", "dm87.robot"),
    ECO_DEVICE_DM88("dm88", "dm88.robot"),
    ECO_DEVICE_A650("a650", "a650.robot"),
    ECO_DEVICE_DR95_International("dr95i", "dr95i.robot"),
    ECO_DEVICE_DR96_International("dr96i", "dr96i.robot"),
    ECO_DEVICE_DR98_International("dr98i", "dr98i.robot");

    private final String cls;
    private final String realm;

    IOTDeviceType(String cls, String realm) {
        this.cls = cls;
        this.realm = realm;
    }

    public String getCls() {
        return cls;
    }

    public String getRealm() {
        return realm;
    }

    /** Exact match; unknown or null gives null. */
    public static IOTDeviceType getEnumFromRealm(String realm) {
        for (IOTDeviceType t : values()) {
            if (t.realm.equals(realm)) {
                return t;
            }
        }
        return null;
    }

    /** Exact match; unknown or null gives null. */
    public static IOTDeviceType getEnumFromCls(String cls) {
        for (IOTDeviceType t : values()) {
            if (t.cls.equals(cls)) {
                return t;
            }
        }
        return null;
    }
}
