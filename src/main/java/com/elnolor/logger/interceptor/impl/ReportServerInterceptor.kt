/*
 * Passes every log record down the listener chain and, while the shared enabled flag is on, also
 * builds a JSON summary of the record and posts it to a report server in the background. The
 * upload outcome never feeds back into logging.
 */
package com.elnolor.logger.interceptor.impl

import android.content.Context
import android.util.Log
import com.obrinex.utils.KeyboardUtils
import com.obrinex.utils.SpUtils
import device.EventView
import java.io.IOException
import java.util.concurrent.TimeUnit
import logging.LogListener
import logging.LogResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import app.config3.UserSession

class ReportServerInterceptor(private val context: Context) : LogListener {
    companion object {
        private const val TAG = "ReportServerInterceptor"
        /**
         * Process-wide switch read on each intercept call; while false no JSON is built and no
         * request is sent, and it can be flipped at runtime.
         */
        @JvmField
        var enabled = false
        private const val REPORT_URL = "http://203.0.113.10:5011/api/repLog"
        private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"
    }

    private val client = OkHttpClient().newBuilder()
        .k(5, TimeUnit.SECONDS)
        .j0(5, TimeUnit.SECONDS)
        .R0(5, TimeUnit.SECONDS)
        .dispatcher(Dispatcher().apply { t(64) })
        .build()

    override fun intercept(chain: LogListener.Chain): LogResponse {
        val log = chain.request()
        if (enabled) {
            var requestId = ""
            // Only HTTP request and response records are searched for a request id, and every
            // other tag sends an empty one. For example, the detail line "X-ECO-REQUEST-ID: ab12"
            // splits on colons into "X-ECO-REQUEST-ID" and " ab12", giving "ab12". A null detail
            // or a missing header gives "".
            if (log.tag() == "HTTP_REQUEST" || log.tag() == "HTTP_RESPONSE") {
                val detail = log.detail()
                // Pull the request id out of the logged headers
                requestId =
                    detail?.split("\n")?.map { it.trim() }?.find { it.contains("X-ECO-REQUEST-ID") }
                        ?.split(":")?.getOrNull(1)?.trim() ?: ""
            }
            val json = JSONObject().apply {
                // Uses the session key when present, otherwise the value stored under IOT_USERID.
                put(
                    "useraccount",
                    UserSession.sessionKey ?: SpUtils.getString2(context, "IOT_USERID")
                )
                put("robotsn", "ss.sn")
                put("did", "sst?.did")
                put("loglvl", log.level())
                put("mobile", EventView.phone())
                put("system", "android")
                put("version", KeyboardUtils.appVersion(context))
                put("ts", log.timestamp())
                put("tag", log.tag())
                put("requestid", requestId)
                val throwable = log.throwable()
                // With a throwable, its stack trace follows the message after a newline, so both
                // arrive in one detail field.
                if (throwable == null) {
                    put("detail", log.detail())
                } else {
                    put(
                        "detail",
                        log.detail() + "\n" + Log.getStackTraceString(throwable)
                    )
                }
            }
            val request = Request.Builder()
                .B(REPORT_URL)
                .r(json.toString().toRequestBody(JSON_MEDIA_TYPE.toMediaType()))
                .build()
            // enqueue returns at once, so logging never waits on the network; the outcome goes to
            // ReportCallback on an OkHttp worker thread.
            client.newCall(request).enqueue(ReportCallback())
        }
        // The record moves on whether or not reporting is enabled, so reporting never changes or
        // drops logs.
        return chain.proceed(log)
    }

    /**
     * Failed uploads are only written to logcat and are never retried.
     */
    private class ReportCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log.e(TAG, "onFailure", e)
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is never read, and closing the response releases its connection.
            response.close()
        }
    }
}
