/*
 * Declares parsing of page launch parameters from a Bundle; may throw JSONException.
 */
package com.elnolor.h5_bridge_v2.contract

import android.os.Bundle
import org.json.JSONException

interface ParamsHandler {
    /**
     * 解析页面启动参数
     */
    @Throws(JSONException::class)
    fun parseParams(intent: Bundle)
}
