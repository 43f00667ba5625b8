/*
 * Holds the same two private argument key constants, for a position and a device.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

import annotations.NonNull2;

public final class PositionArgKeys {
    private static final @NonNull2 String positionArgKey = "ARG_POSITION";
    private static final @NonNull2 String deviceArgKey = "ARG_DEVICE";
}
