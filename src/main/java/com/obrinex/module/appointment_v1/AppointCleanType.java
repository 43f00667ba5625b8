/*
 * Pairs each library CleanType used for appointments with the string that names it in the
 * protocol, and converts in both directions by a linear scan of values(). Both finders return null
 * for empty input or when nothing matches, so callers must handle null.
 */
package com.obrinex.module.appointment_v1;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.robot.CleanType;

import java.io.Serializable;

public enum AppointCleanType implements Serializable {

    AUTO(CleanType.AUTO,"auto"),
    BORDER(CleanType.BORDER,"border"),
    SPOT(CleanType.SPOT,"spot"),
    SPOT_AREA(CleanType.SPOT_AREA,"spotArea"),
    CUSTOM_AREA(CleanType.CUSTOM_AREA,"customArea");

    private CleanType cleanType;
    /**
     * Protocol-side name, compared by findWithProtType.
     */
    private String protCleanType;

    AppointCleanType(CleanType cleanType, String protCleanType) {
        this.cleanType = cleanType;
        this.protCleanType = protCleanType;
    }

    /**
     * Matches with equals on the given value, so a CleanType that has no appointment entry yields
     * null.
     */
    public static AppointCleanType findWithCleanType(CleanType cleanType) {
        if (cleanType == null) {
            return null;
        }

        AppointCleanType[] vals = AppointCleanType.values();
        for (AppointCleanType val : vals) {
            if (cleanType.equals(val.cleanType)) {
                return val;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match: "spotArea" gives SPOT_AREA, while "spotarea" or "" gives null.
     */
    public static AppointCleanType findWithProtType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        AppointCleanType[] vals = AppointCleanType.values();
        for (AppointCleanType val : vals) {
            if (type.equals(val.protCleanType)) {
                return val;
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
