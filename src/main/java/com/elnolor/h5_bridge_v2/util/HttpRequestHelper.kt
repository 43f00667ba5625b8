package com.elnolor.h5_bridge_v2.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.config3.DeviceInfo2
import app.config3.UserSession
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
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import logging.ErrorLogger

object HttpRequestHelper {
    /**
     * The same 15-second limit is set separately for connecting, reading and writing.
     */
    private const val TIMEOUT_SECONDS = 15L

    private val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    private val client: OkHttpClient
    private val gson = Gson()

    /**
     * Bound to the main looper; CallbackDispatcher posts every result through it, so
     * RequestCallback methods run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getMainHandler(): Handler = mainHandler

    init {
        client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(LoggingInterceptor())
            .addNetworkInterceptor(StethoInterceptor())
            .build()
    }

    fun request(
        context: Context,
        api: String,
        method: OkMethod,
        headersJson: String?,
        paramsJson: String?,
        callback: RequestCallback?,
    ) {
        val url = StringBuilder()
        val hasAbsoluteUrl = api.startsWith("https://") || api.startsWith("http://")
        // A null or empty paramsJson becomes an empty object, so a GET adds no query and a POST
        // sends {}.
        val params = if (paramsJson.isNullOrEmpty()) JsonObject() else gson.fromJson(
            paramsJson,
            JsonObject::class.java
        )

        if (!hasAbsoluteUrl) {
            url.append("https://")
            url.append(DataParseUtil.getPortalUrl(context))
            // Gson may return null when the text holds no JSON value, hence the check. channel
            // always overwrites any value from the caller, but an auth entry supplied by the
            // caller is kept.
            if (params != null) {
                params.addProperty("channel", KeyboardUtils.getChannel(context))
                if (!params.has("auth")) {
                    params.add("auth", buildAuthObject(context))
                }
            }
        }
        url.append(api)

        // Common headers are added only for relative APIs, so an absolute URL carries no token,
        // signature or userid unless headersJson supplies them.
        val headers = buildHeaders(
            context,
            gson.fromJson(headersJson, JsonObject::class.java),
            addCommonHeaders = hasAbsoluteUrl.not()
        )

        val request: Request = when (method) {
            OkMethod.GET -> {
                val queryEncoded = encodeQuery(params)
                if (!TextUtils.isEmpty(queryEncoded)) {
                    if (url.contains('?')) {
                        url.append("&")
                    } else {
                        url.append("?")
                    }
                    url.append(queryEncoded)
                }

                Request.Builder()
                    .url(url.toString())
                    .headers(headers)
                    .build()
            }

            OkMethod.DELETE -> {
                val queryEncoded = encodeQuery(params)
                if (!TextUtils.isEmpty(queryEncoded)) {
                    if (url.contains('?')) {
                        url.append("&")
                    } else {
                        url.append("?")
                    }
                    url.append(queryEncoded)
                }

                Request.Builder()
                    .url(url.toString())
                    .headers(headers)
                    .delete()
                    .build()
            }

            else -> {
                // Every method other than GET and DELETE ends up here and is sent as a POST. The
                // body is the params object serialized as JSON, including any added channel and
                // auth.
                val body = params.toString().toRequestBody(JSON_MEDIA_TYPE)
                Request.Builder()
                    .url(url.toString())
                    .headers(headers)
                    .post(body)
                    .build()
            }

        }

        client.newCall(request).enqueue(CallbackDispatcher(callback))
    }

    private fun buildHeaders(
        context: Context,
        bodyObject: JsonObject?,
        addCommonHeaders: Boolean = false,
    ): Headers {
        val builder = Headers.Builder()
        // Common headers go in first and caller headers are appended after them. Because
        // Headers.Builder.add appends, a caller key such as Accept produces a second value instead
        // of replacing the first.
        if (addCommonHeaders) {
            // Common headers
            val ts = System.currentTimeMillis()
            builder.add("Content-Type", "application/json")
            builder.add("Accept", "application/json")
            builder.add("appid", "YOUR_APP_ID")
            builder.add("plat", "android")
            // The sign header is computed from this same millisecond value, so ts and sign always
            // match within one request.
            builder.add("ts", ts.toString())
            builder.add("country", DeviceInfo2.country)
            builder.add("lang", DeviceInfo2.language)
            // A missing ucid is sent as an empty value rather than left out.
            builder.add("ucid", UserSession.ucid ?: "")
            builder.add("v", NetworkConstants.getAppVersion())

            // Sign: SHA1(secret + ts)
            val signSource = "YOUR_APP_SECRET" + ts
            val sign = OkHttpUtil.getSha1(signSource.toByteArray())
            builder.add("sign", sign)

            // Put token/authorization when present
            val token = SpUtils.getString2(context.applicationContext, "IOT_TOKEN")
            // The token and Authorization headers are sent only when a stored token is non-empty;
            // userid below follows the same rule.
            if (!TextUtils.isEmpty(token)) {
                builder.add("token", token!!)
                builder.add("Authorization", "Bearer $token")
            }
            // Also include userid header when present
            val userId = SpUtils.getString2(context.applicationContext, "IOT_USERID")
            if (!TextUtils.isEmpty(userId)) {
                builder.add("userid", userId!!)
            }
        }

        if (bodyObject != null) {
            for (key in bodyObject.keySet()) {
                val value = bodyObject.get(key)
                // Primitives are added as plain text, e.g. {"x":5} gives the header x: 5; objects
                // and arrays are added as their JSON text.
                builder.add(key, if (value.isJsonPrimitive) value.getAsString() else value.toString())
            }
        }
        return builder.build()
    }

    /**
     * Stored under the params' auth key. For GET and DELETE it travels as URL-encoded JSON text in
     * the query; for other methods it is a nested object in the body.
     */
    private fun buildAuthObject(context: Context): JsonObject {
        val auth = JsonObject()
        auth.addProperty("with", "users")
        auth.addProperty("userid", SpUtils.getString2(context, "IOT_USERID"))
        auth.addProperty("realm", "account.example")
        auth.addProperty("token", SpUtils.getString2(context, "IOT_TOKEN"))
        auth.addProperty("resource", SpUtils.getString2(context, "IOT_RESOURCE"))
        return auth
    }

    private fun encodeQuery(params: JsonObject?): String {
        val builder = StringBuilder()
        if (params != null)
            try {
                var count = 0
                for (key in params.keySet()) {
                    count++
                    val value = params.get(key)
                    // Keys are appended as they are, and values are form-encoded as UTF-8, e.g.
                    // {"a":1,"b":{"c":2}} gives a=1&b=%7B%22c%22%3A2%7D.
                    val textValue = if (value.isJsonPrimitive) value.getAsString() else value.toString()
                    builder.append(key).append("=").append(URLEncoder.encode(textValue, "UTF-8"))
                        .append("&")
                }
                // Removes the trailing & only when at least one pair was written, so an empty
                // object yields "".
                if (count > 0) {
                    builder.deleteCharAt(builder.length - 1)
                }
            } catch (e: Exception) {
                // Errors are logged rather than thrown, and whatever text was built up to that
                // point is returned.
                ErrorLogger.logError(e)
            }
        return builder.toString()
    }

    /**
     * onFailed gets -1 with the exception message for transport or body-read errors, and otherwise
     * the HTTP status code and reason.
     */
    interface RequestCallback {
        fun onSuccess(body: String)
        fun onFailed(code: Int, message: String?)
    }
}
