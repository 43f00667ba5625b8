/*
 * Maps notification type strings to enum constants; getEnum scans values() for an exact,
 * case-sensitive match on each constant's stored string.
 */
package com.elnolor.lib_iot_client;

public enum IOTNotifyType {

    DEVICE("Device"),
    SHARE("ShareInfo");

    private final String value;

    IOTNotifyType(String s) {
        this.value = s;
    }

    public static IOTNotifyType getEnum(String name) {
        IOTNotifyType[] rs = IOTNotifyType.values();
        for (IOTNotifyType r : rs) {
            if (r.getValue().equals(name)) {
                return r;
            }
        }
        // A null or unknown name falls through to null rather than throwing.
        return null;
    }

    public String getValue() {
        return value;
    }

}
