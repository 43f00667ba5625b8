/*
 * Holds two private string constants used as argument keys, one for a position and one for a
 * device.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import annotations.NonNull2;

public final class DeviceArgKeys {
    private static final @NonNull2 String positionArgKey = "ARG_POSITION";
    private static final @NonNull2 String deviceArgKey = "ARG_DEVICE";
}
