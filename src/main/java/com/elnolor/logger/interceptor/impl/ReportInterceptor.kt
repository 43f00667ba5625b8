/*
 * Posts a JSON copy of each log to a remote endpoint when reporting is switched on, then passes
 * the unchanged input to the next interceptor. The companion fields are shared by every instance
 * and read on each call, so changing enabled or reportUrl affects the next log. Each instance owns
 * one OkHttp client, and posts are enqueued so logging never waits on the network.
 */
package com.elnolor.logger.interceptor.impl

import android.content.Context
import android.util.Log
import com.obrinex.utils.DeviceUtils
import com.obrinex.utils.KeyboardUtils
import com.obrinex.utils.SharedPrefsUtils
import com.elnolor.logger.event.EventTypes
import com.elnolor.logger.interceptor.Interceptor
import com.elnolor.logger.interceptor.LogOutput
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class ReportInterceptor(private val context: Context): Interceptor {

    companion object {
        private const val TAG = "ReportServerInterceptor"

        /** Where the reports go; a setting, so that a run points it at this machine. */
        @JvmField
        var reportUrl = "http://203.0.113.10:5011/api/repLog"

        private const val CONTENT_TYPE = "application/json; charset=utf-8"

        /**
         * False by default, so nothing is posted until a caller sets it to true.
         */
        @JvmField
        var enabled = false
    }

    /**
     * Connecting, reading and writing are each capped at five seconds, and the dispatcher allows
     * up to 64 calls in flight before further posts wait in its queue.
     */
    private val client = OkHttpClient().newBuilder().apply {
        connectTimeout(5, TimeUnit.SECONDS)
        readTimeout(5, TimeUnit.SECONDS)
        writeTimeout(5, TimeUnit.SECONDS)
        dispatcher(Dispatcher().apply { maxRequests = 64 })
    }.build()

    override fun intercept(chain: Interceptor.Chain): LogOutput {
        val input = chain.request()
        if (enabled) {
            var requestId: String? = null
            if (input.tag == EventTypes.httpRequest || input.tag == EventTypes.httpResponse) { // 过滤出接口请求的log
                // Scans the message line by line; for a line such as "X-ECO-REQUEST-ID: abc" the
                // trimmed text between the first and second colons gives abc, and without such a
                // line requestId stays null.
                input.message?.split("\n")?.map {
                    it.trim()
                }?.find {
                    it.contains("X-ECO-REQUEST-ID")
                }?.run {
                    split(":").getOrNull(1)?.trim()
                }?.also {
                    requestId = it
                }
            }
            val jsonObj = JSONObject().apply {
                // 用户名
                put("useraccount", SharedPrefsUtils.getString3(context, "elnolorUid"))
                // log等级
                put("loglvl", input.level)
                // 系统型号
                put("mobile", DeviceUtils.getModel())
                // 系统
                put("system", "android")
                // 版本号
                put("version", KeyboardUtils.getVersionName(context))
                // 时间戳
                put("ts", input.timestamp)
                // log tag
                put("tag", input.tag)
                // 请求ID
                put("requestid", requestId ?: "")
                // 详情：log内容
                if (input.throwable == null) {
                    // JSONObject.put removes the key when the value is null, so a null message
                    // sends no detail field.
                    put("detail", input.message)
                } else {
                    val detail = input.message + "\n" + Log.getStackTraceString(input.throwable)
                    put("detail", detail)
                }
            }.toString()
            val request = Request.Builder().apply {
                this@apply.url(reportUrl)
            }.post(
                jsonObj.toRequestBody(CONTENT_TYPE.toMediaTypeOrNull())
            ).build()
            // enqueue returns at once; the post completes on OkHttp's threads and its outcome
            // never reaches the chain.
            client.newCall(request).enqueue(
                ReportCallback()
            )
        }
        // Runs whether or not a report was sent, so this interceptor must come before one that
        // ends the chain.
        return chain.proceed(input)
    }



    private class ReportCallback: Callback {

        override fun onFailure(call: Call, e: IOException) {
            // Network errors and timeouts are only written to the local log, and the report is not
            // retried.
            Log.e(TAG, "onFailure", e)
        }

        override fun onResponse(call: Call, response: Response) {
            // Closing the response frees its connection for reuse; the status and body are not
            // checked.
            response.close()
        }

    }

}
