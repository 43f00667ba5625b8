/*
 * Holds one device's nullable online flag, battery level, names and architecture version.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

data class DeviceItemPayload(
    val isOnline: Boolean?,
    val battery: Int?,
    val nickName: String?,
    val deviceName: String?,
    val appArchVer: String?
)
