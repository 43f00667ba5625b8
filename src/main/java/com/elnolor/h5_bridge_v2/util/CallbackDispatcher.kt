/*
 * Turns an OkHttp callback into HttpRequestHelper.RequestCallback calls and posts each outcome to
 * the main thread through HttpRequestHelper's handler. When the callback is null, every outcome is
 * ignored.
 */
package com.elnolor.h5_bridge_v2.util

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CallbackDispatcher(private val callback: HttpRequestHelper.RequestCallback?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        HttpRequestHelper.getMainHandler().post { notifyFailure(callback, e) }
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The body is read fully here, on the network thread, before the response is closed. A
            // response with no body is delivered as an empty string.
            val body = try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                response.close()
                // A failed body read is reported the same way as a transport failure, with code -1
                // and the exception message.
                HttpRequestHelper.getMainHandler().post { notifyFailure(callback, e) }
                return
            }
            HttpRequestHelper.getMainHandler().post { notifySuccess(callback, body) }
        } else {
            HttpRequestHelper.getMainHandler().post { notifyHttpFailure(callback, response) }
        }
        response.close()
    }

    private fun notifyFailure(callback: HttpRequestHelper.RequestCallback?, e: IOException) {
        callback?.onFailed(-1, e.message)
    }

    private fun notifySuccess(callback: HttpRequestHelper.RequestCallback?, body: String) {
        callback?.onSuccess(body)
    }

    private fun notifyHttpFailure(callback: HttpRequestHelper.RequestCallback?, response: Response) {
        callback?.onFailed(response.code, response.message)
    }
}
