/*
 * Defines the app's clean modes and converts them to and from the library's CleanType. Both
 * directions return null for null input and fall back to AUTO for anything not listed. So
 * CUSTOM_AREA converts to CleanType.AUTO, and convertMode never returns CUSTOM_AREA.
 */
package com.obrinex.robot.robot.module.viewmodel.robot;

import com.elnolor.lib_iot_client.robot.CleanType;

public enum CleanMode {

    /**
     * 边刷
     */
    BORDER,

    /**
     * 自动
     */
    AUTO,

    /**
     * 定点
     */
    SPOT,

    /**
     * 区域
     */
    SPOT_AREA,

    /**
     * 单房间
     */
    SINGLE_ROOM,

    /**
     * 自定义区域清扫
     */
    CUSTOM_AREA;

    public static CleanMode convertMode(CleanType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case BORDER:
                return BORDER;
            case SPOT:
                return SPOT;
            case SPOT_AREA:
                return SPOT_AREA;
            case SINGLE_ROOM:
                return SINGLE_ROOM;
            case AUTO:
            // Every CleanType not listed above maps to AUTO.
            default:
                return AUTO;
        }
    }

    public static CleanType convertType(CleanMode mode) {
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case BORDER:
                return CleanType.BORDER;
            case SPOT:
                return CleanType.SPOT;
            case SPOT_AREA:
                return CleanType.SPOT_AREA;
            case SINGLE_ROOM:
                return CleanType.SINGLE_ROOM;
            case AUTO:
            default:
                return CleanType.AUTO;
        }
    }
}
