/*
 * Exposes one fixed Long request code, read through getCode.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

object RequestCodes {

    private val code = 0x10081L

    fun getCode() = code
}
