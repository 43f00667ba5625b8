/*
 * Pairs each appointment clean mode with the client library's CleanType and the string used for it
 * in the protocol. Two lookups convert from either form back to the constant. Both return null
 * when nothing matches.
 */
package com.obrinex.module.appointment_v2;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.robot.CleanType;

import java.io.Serializable;

public enum AppointCleanType implements Serializable {

    AUTO(CleanType.AUTO, "auto"),
    BORDER(CleanType.BORDER, "border"),
    SPOT(CleanType.SPOT, "spot"),
    SPOT_AREA(CleanType.SPOT_AREA, "spotArea"),
    CUSTOM_AREA(CleanType.CUSTOM_AREA, "customArea");

    /**
     * Library type for this mode; the key that findWithCleanType matches on.
     */
    private CleanType cleanType;

    /**
     * 协议中的值有出入：CleanType.AUTO transfer to auto
     */
    private String protCleanType;

    AppointCleanType(CleanType cleanType, String protCleanType) {
        this.cleanType = cleanType;
        this.protCleanType = protCleanType;
    }

    /**
     * Scans values in declaration order; null or an unmatched type gives null. Example:
     * CleanType.SPOT_AREA gives SPOT_AREA.
     */
    public static AppointCleanType findWithCleanType(CleanType cleanType) {
        if (cleanType == null) {
            return null;
        }
        for (AppointCleanType appointCleanType : AppointCleanType.values()) {
            if (cleanType.equals(appointCleanType.cleanType)) {
                return appointCleanType;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match: "spotArea" gives SPOT_AREA, "spotarea" gives null, and null or
     * empty input gives null.
     */
    public static AppointCleanType findWithProtType(String protCleanType) {
        if (TextUtils.isEmpty(protCleanType)) {
            return null;
        }
        for (AppointCleanType appointCleanType : AppointCleanType.values()) {
            if (protCleanType.equals(appointCleanType.protCleanType)) {
                return appointCleanType;
            }
        }
        return null;
    }

    public CleanType getCleanType() {
        return cleanType;
    }

    public String getProtCleanType() {
        return protCleanType;
    }
}
