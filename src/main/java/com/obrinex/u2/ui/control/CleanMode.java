/*
 * Converts between the screen's cleaning modes and the IoT library's CleanType in both directions.
 * A null input returns null, and each unmatched value falls back to AUTO. CUSTOM_AREA has no
 * CleanType counterpart, so it leaves as CleanType.AUTO and comes back as AUTO.
 */
package com.obrinex.u2.ui.control;

import com.elnolor.lib_iot_client.robot.CleanType;

public enum CleanMode {
    BORDER,
    AUTO,
    SPOT,
    SPOT_AREA,
    SINGLE_ROOM,
    /**
     * convertMode never produces CUSTOM_AREA, and convertType sends it to CleanType.AUTO.
     */
    CUSTOM_AREA;

    //-------------------------------------------------------------------------------------------------------------
    // begin : CleanType to CleanMode
    //-------------------------------------------------------------------------------------------------------------
    public static CleanMode convertMode(CleanType cleanType) {
        // Null is passed back as null, not mapped to a default, so callers must handle a missing
        // mode themselves.
        CleanMode cleanMode = null;
        if (cleanType == null) {
            return cleanMode;
        }

        switch (cleanType) {
        case BORDER: {
            cleanMode = BORDER;
        }
        break;

        case AUTO: {
            cleanMode = AUTO;
        }
        break;

        case SPOT: {
            cleanMode = SPOT;
        }
        break;

        case SPOT_AREA: {
            cleanMode = SPOT_AREA;
        }
        break;

        case SINGLE_ROOM: {
            cleanMode = SINGLE_ROOM;
        }
        break;

        // Any CleanType without a same-named case above is shown as AUTO rather than failing.
        default: {
            cleanMode = AUTO;
        }
        break;
        }

        return cleanMode;
    }
    //-------------------------------------------------------------------------------------------------------------
    // end : CleanType to CleanMode
    //-------------------------------------------------------------------------------------------------------------


    //-------------------------------------------------------------------------------------------------------------
    // begin : CleanMode to CleanType
    //-------------------------------------------------------------------------------------------------------------
    public static CleanType convertType(CleanMode mode) {
        CleanType type = null;
        if (mode == null) {
            return type;
        }

        switch (mode) {
        case BORDER: {
            type = CleanType.BORDER;
        }
        break;

        case SPOT: {
            type = CleanType.SPOT;
        }
        break;

        case SPOT_AREA: {
            type = CleanType.SPOT_AREA;
        }
        break;

        case SINGLE_ROOM: {
            type = CleanType.SINGLE_ROOM;
        }
        break;

        // Reached by AUTO and by CUSTOM_AREA, since neither has its own case.
        default: {
            type = CleanType.AUTO;
        }
        break;
        }

        return type;
    }
    //-------------------------------------------------------------------------------------------------------------
    // end : CleanMode to CleanType
    //-------------------------------------------------------------------------------------------------------------
}
