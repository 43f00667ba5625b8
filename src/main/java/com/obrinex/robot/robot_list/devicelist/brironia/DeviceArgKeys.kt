/*
 * Holds two private argument key strings, one for position and one for device.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

object DeviceArgKeys {
    private val POSITION_ARG = "ARG_POSITION"
    private val DEVICE_ARG = "ARG_DEVICE"
}
