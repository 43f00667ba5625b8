/*
 * Sends HTTP requests through one shared OkHttp client and delivers every outcome to an
 * HttpListener on the main thread. request decides from the URL prefix whether the call targets
 * the portal: a relative URL gets the portal host, channel and auth fields in its parameters, and
 * signed common headers from buildHeaders. GET and DELETE carry parameters as an encoded query
 * from encodeQuery; every other method is sent as a POST with the JSON body. Calls are enqueued
 * asynchronously and ResponseCallback posts results through the main-thread Handler.
 */
package com.elnolor.h5_bridge_v2.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.config3.UserSession
import com.obrinex.configuration.ServerConfig
import com.obrinex.econetwork.okhttp.OkHttpUtil
import com.obrinex.econetwork.okhttp.OkMethod
import com.obrinex.econetwork.retrofit.config.NetworkConstants
import com.elnolor.recommend.network.LoggingInterceptor
import com.obrinex.utils.KeyboardUtils
import com.obrinex.utils.SpUtils
import com.elnolor.lib_iot_client.util.DataParseUtil
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 基于OkHttp  进行网络请求
 */
object HttpClient {

    private const val TIMEOUT_SECONDS: Long = 15
    private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()

    interface HttpListener {
        fun onSuccess(resp: String)

        fun onError(errorCode: Int, errorMsg: String?)
    }

    /**
     * Runs on OkHttp's worker thread and hands each result to the main Handler, so listener
     * methods always run on the main thread and a null listener is skipped.
     */
    private class ResponseCallback(private val listener: HttpListener?) : Callback {
        private fun notifyFailure(listener: HttpListener?, e: IOException) {
            listener?.onError(-1, e.message)
        }

        private fun notifySuccess(listener: HttpListener?, resp: String) {
            listener?.onSuccess(resp)
        }

        private fun notifyResponseError(listener: HttpListener?, response: Response) {
            listener?.onError(response.code, response.message)
        }

        override fun onFailure(call: Call, e: IOException) {
            getMainHandler().post { notifyFailure(listener, e) }
        }

        override fun onResponse(call: Call, response: Response) {
            // Only status 200 counts as success; any other code, including other 2xx codes such as
            // 204, reaches onError with the HTTP code and reason phrase.
            if (response.code == 200) {
                // If reading the body fails, onError is called with code -1 and the exception message.
                val responseData: String = try {
                    response.body!!.string()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                    getMainHandler().post { notifyFailure(listener, e1) }
                    return
                }
                getMainHandler().post { notifySuccess(listener, responseData) }
            } else {
                response.close()
                getMainHandler().post { notifyResponseError(listener, response) }
            }
        }
    }

    /**
     * 请求url  可以为相对路径或绝对路径
     */
    fun request(
        context: Context,
        url: String,
        method: OkMethod,
        headers: String?,
        bodyJson: String?,
        listener: HttpListener?
    ) {
        val sb: StringBuilder = StringBuilder()
        val isAbsolute =
            url.startsWith("https://") || url.startsWith("http://")
        // A null or empty body starts from an empty object, so relative GET and DELETE calls still
        // carry channel and auth in the query.
        var jo: JsonObject? = if ((bodyJson == null || bodyJson.isEmpty()))
            JsonObject()
        else
            gson.fromJson<JsonObject?>(bodyJson, JsonObject::class.java)

        if (!isAbsolute) {
            sb.append("https://").append(DataParseUtil.getPortalUrl(context))

            if (jo != null) {
                jo.addProperty("channel", KeyboardUtils.getChannel(context))

                // An auth object already present in the caller's body is kept as is; otherwise one
                // is built from stored values.
                if (!jo.has("auth")) {
                    val auth = buildAuthJson(context)
                    jo.add("auth", auth)
                }
            }
        }
        sb.append(url)
        val finalUrl = sb.toString()

        // Gson returns null for a null headers string, which buildHeaders treats as no custom
        // headers.
        val headReq: Headers =
            buildHeaders(
                context,
                gson.fromJson<JsonObject?>(headers, JsonObject::class.java),
                !isAbsolute
            )

        val reqBuilder = Request.Builder()
        val req: Request
        if (method === OkMethod.GET) {
            val data = encodeQuery(jo)
            // The query is appended even when empty, so a parameterless GET ends in '?'; for
            // example {"a":1,"b":"x y"} becomes url?a=1&b=x+y.
            val getUrl = "$finalUrl?$data"
            req = reqBuilder.url(getUrl).headers(headReq).build()
        } else if (method === OkMethod.DELETE) {
            val data = encodeQuery(jo)
            val getUrl = "$finalUrl?$data"
            req = reqBuilder.url(getUrl).headers(headReq).delete().build()
        } else {
            // The body is the caller's bodyJson text unchanged, so the channel and auth fields
            // added to jo are not sent on POST; a null body becomes an empty string.
            val requestBody = (bodyJson ?: "").toRequestBody(JSON_MEDIA_TYPE)
            req = reqBuilder.url(finalUrl).headers(headReq).post(requestBody).build()
        }
        client.newCall(req).enqueue(ResponseCallback(listener))
    }

    private fun encodeQuery(jo: JsonObject?): String {
        val sb: StringBuilder = StringBuilder()
        if (jo != null) {
            var count = 0
            try {
                // Keys are appended without encoding and each pair ends with '&', trimmed once
                // after the loop; string primitives are taken raw while objects, arrays and JSON
                // null are serialized as JSON text before URL encoding.
                for (key in jo.keySet()) {
                    count++
                    val el = jo.get(key)
                    val value: String
                    value = if (el.isJsonPrimitive) {
                        el.asString
                    } else {
                        el.toString()
                    }
                    sb.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
                }

                if (count > 0) {
                    sb.deleteCharAt(sb.length - 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val data = sb.toString()
        return data
    }

    private fun buildHeaders(
        context: Context,
        customHead: JsonObject?,
        isCommonParam: Boolean = false
    ): Headers {
        // append basic headers
        val headBuilder = Headers.Builder()
        // True only for portal-relative URLs; absolute URLs receive just the caller's custom
        // headers.
        if (isCommonParam) {
            val ts = System.currentTimeMillis()
            headBuilder.add("Content-Type", "application/json")
            headBuilder.add("Accept", "application/json")
            headBuilder.add("appid", "APP_ID_PLACEHOLDER")
            headBuilder.add("plat", "android")
            headBuilder.add("ts", ts.toString())
            headBuilder.add("country", ServerConfig.country)
            headBuilder.add("lang", ServerConfig.lang)
            headBuilder.add("ucid", UserSession.ucid ?: "")
            headBuilder.add("v", NetworkConstants.getAppVersion())

            // The signature is the SHA-1 of the fixed key string concatenated with the same ts
            // sent in the ts header, so both must come from this one timestamp.
            val sign = OkHttpUtil.getSha1(("APP_KEY_PLACEHOLDER" + ts).toByteArray(Charsets.UTF_8))
            headBuilder.add("sign", sign)

            val iotToken: String =
                SpUtils.getString2(
                    context.getApplicationContext(),
                    "IOT_TOKEN"
                )
            // The stored token is sent twice, as a raw token header and as a Bearer Authorization
            // header; both are omitted when it is empty.
            if (!TextUtils.isEmpty(iotToken)) {
                headBuilder.add("token", iotToken)
                headBuilder.add("Authorization", "Bearer $iotToken")
            }
            val iotUserId: String =
                SpUtils.getString2(context.getApplicationContext(), "IOT_USERID")
            if (!TextUtils.isEmpty(iotUserId)) {
                headBuilder.add("userid", iotUserId)
            }
        }
        if (customHead != null) {
            // Headers.Builder.add appends rather than replaces, so a custom header with the same
            // name as a common one is sent with both values.
            for (key in customHead.keySet()) {
                val el = customHead.get(key)
                val value: String
                value = if (el.isJsonPrimitive) {
                    el.asString
                } else {
                    el.toString()
                }
                headBuilder.add(key, value)
            }
        }
        return headBuilder.build()
    }

    private val gson: Gson = Gson()

    /**
     * Values are read with the given context. A missing value is stored as whatever
     * SpUtils returns.
     */
    private fun buildAuthJson(context: Context): JsonObject {
        val auth = JsonObject()
        auth.addProperty("with", "users")
        auth.addProperty("userid", SpUtils.getString2(context, "IOT_USERID"))
        auth.addProperty("realm", "auth.example")
        auth.addProperty("token", SpUtils.getString2(context, "IOT_TOKEN"))
        auth.addProperty("resource", SpUtils.getString2(context, "IOT_RESOURCE"))
        return auth
    }

    /**
     * Created once on the main Looper; every listener callback is posted through it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    fun getMainHandler(): Handler {
        return mainHandler
    }

    /**
     * One client is shared by all requests. LoggingInterceptor sees application-level calls and Stetho
     * sees network-level calls.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(LoggingInterceptor())
        .addNetworkInterceptor(StethoInterceptor())
        .build()

}
