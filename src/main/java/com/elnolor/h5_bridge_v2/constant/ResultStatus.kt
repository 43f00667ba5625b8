/*
 * Status strings declared as var, so any code can reassign them at runtime.
 */
package com.elnolor.h5_bridge_v2.constant

object ResultStatus {
    var success = "success"
    var fail = "fail"
    var loading = "loading"
    var furnitureLoadInfo = "FurnitureLoadInfo"
}
