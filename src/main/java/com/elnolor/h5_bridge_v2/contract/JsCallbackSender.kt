/*
 * Declares calls that report bridge events and errors between the H5 page and app.
 */
package com.elnolor.h5_bridge_v2.contract

interface JsCallbackSender {
    fun notifyH5(cb: String, eventType: String, fn: String)
    fun notifyApp(event: String, data: String, callbackId: String)

    // 向 JS 发送错误
    fun notifyError(callbackId: String, message: String?)
}
