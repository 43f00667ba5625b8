/*
 * Serializable response body; `exception` is the only mutable field, and `request` sets it on
 * failure.
 */
package com.elnolor.recommend2.request

import java.io.Serializable

class BaseResponse<T> : Serializable {
    val code: Int? = null
    val errorMsg: String? = null
    val success: Boolean = false
    var exception: Exception? = null
    val data: T? = null
}
