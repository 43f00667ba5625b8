/*
 * Acts as a native bridge that routes each JSON request by its requestKey to a handler that reads
 * device state, stores key-value data, writes logs, reports analytics events or shares log files.
 * handleModuleRequest is the single entry point: it splits params into an object or an array and
 * picks a handler, and some handlers answer through the callback while others return nothing.
 * Device-state answers go through dispatchResult, which wraps them as {"data":…, "code":…}, while
 * GetCommonParams, GetOnceData, GetCacheData, GetMemoryCache, GetAuth and the device list hand
 * their JSON to the callback unwrapped. Key-value data lives in three stores: once data through
 * Constants2 with MMKVAdapter encoding, cache strings in the default MMKV, and memoryCache, which
 * only this instance holds.
 */
package com.obrinex.module.nativemodule_v1

import analytics.Analytics
import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.TextUtils
import android.util.ArrayMap
import callback.ResponseCallback
import com.obrinex.econetwork.AccountJsonBuilder
import com.obrinex.econetwork.RobotCtlUtil
import com.obrinex.module.nativemodule_v1.bean.IOTDynamicHostAdapter
import com.obrinex.module_sdk.robotbase.RobotBaseManager
import com.obrinex.utils.KeyboardUtils
import com.obrinex.utils.NetworkUtils2
import com.obrinex.utils.SpUtils
import com.obrinex.utils.mmkv.MMKVAdapter
import com.elnolor.lib_iot_client.util.DataParseUtil
import com.elnolor.lib_iot_client.util.ToastUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.config3.DeviceInfo2
import app.config3.UserSession
import logging.ErrorLogger
import fileutils.ShareHelper
import fileutils.ZipUtils
import app.log.LogManager
import storage.Constants2
import storage.MmkvProvider
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.ceil

class CommonRequestHandler(
    private val context: Context
) {
    private val logTag = "CommonReqHandler"
    /**
     * Values kept here are String (JSON text for objects and arrays), Long, Double or Boolean, as
     * written by setMemoryCache, and they last only as long as this handler instance.
     */
    private val memoryCache = mutableMapOf<String, Any>()

    fun handleModuleRequest(data: JsonObject, callback: ResponseCallback?) {
        LogManager.debug(logTag, "handleModuleRequest $data")
        // requestKey and params are read without presence checks, so every request must carry
        // both; when params is a JSON primitive or JSON null, params and paramsArr both stay
        // empty.
        val requestKey = data.get("requestKey").asString
        var params = JsonObject()
        var paramsArr = JsonArray()
        
        if (data.get("params").isJsonObject) {
            params = data.getAsJsonObject("params")
        } else if (data.get("params").isJsonArray) {
            paramsArr = data.getAsJsonArray("params")
        }

        // An unknown requestKey falls through with no action and no callback, and the setter,
        // delete, logging and action keys never answer the callback either.
        when (requestKey) {
            "GetCommonParams" -> callback?.onSuccess(getCommonParams())
            "GetOnceData" -> callback?.onSuccess(getOnceData(params))
            "SetOnceData" -> setOnceData(params)
            "GetCacheData" -> callback?.onSuccess(getCacheData(paramsArr))
            "SetCacheData" -> setCacheData(params)
            "GetBluetoothSwitch" -> getBluetoothSwitch(callback)
            "GetPhoneVolume" -> getPhoneVolume(callback)
            "NetConnectState" -> getNetConnectState(callback)
            "GetDevicelist" -> getDeviceList(callback)
            "BigData" -> reportBigData(params)
            "XLog" -> handleXLog(params)
            "H5LoadComplete" -> handleH5LoadComplete(params)
            "Experience" -> handleExperience(params)
            "ExperienceV2" -> handleExperienceV2(params)
            "WIFI" -> getWifiInfo(callback)
            "SystemVibrate" -> vibrate()
            "UploadAppLog" -> uploadAppLog()
            "GetAuth" -> callback?.onSuccess(AccountJsonBuilder.buildAccountJson(context).toString())
            "shareXLogs" -> shareXLogs()
            "GetAppVersion" -> {
                // Unlike GetAuth, the version is wrapped by dispatchResult, giving
                // {"data":{"version":...},"code":0}.
                val json = JsonObject()
                json.addProperty("version", KeyboardUtils.getAppVersion(context))
                dispatchResult(0, json.toString(), callback)
            }
            "SetMemoryCache" -> setMemoryCache(params)
            "GetMemoryCache" -> callback?.onSuccess(getMemoryCache(params))
            "DelOnceData" -> deleteOnceData(paramsArr)
        }
    }

    /**
     * The callback receives the JSON from RobotCtlUtil as is, without the dispatchResult wrapper.
     */
    private fun getDeviceList(callback: ResponseCallback?) {
        RobotCtlUtil.getOrCreateInstance(context).getDeviceList { json ->
            callback?.onSuccess(json)
        }
    }

    private fun getBluetoothSwitch(callback: ResponseCallback?) {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter = manager?.adapter
        // Reports "0" when there is no Bluetooth service or adapter, as well as when Bluetooth is
        // off.
        val state = if (adapter != null && adapter.isEnabled) "1" else "0"
        val json = JsonObject()
        json.addProperty("switch", state)
        dispatchResult(0, json.toString(), callback)
    }

    private fun getPhoneVolume(callback: ResponseCallback?) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var min = 0
        // getStreamMinVolume exists only from API 28 (P), so on older releases the minimum is
        // taken as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            min = audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
        }
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Scale the current volume to a 0..10 range
        val progress = if (max == min) current else ceil((current - min).toDouble() / (max - min) * 10).toInt()
        // Because of ceil the scaled value rounds up: min 0, max 15 and current 7 give ceil(4.67)
        // = 5. When max equals min, the raw current volume is sent instead, which avoids dividing
        // by zero.
        val json = JsonObject()
        json.addProperty("volume", progress)
        dispatchResult(0, json.toString(), callback)
    }

    private fun getNetConnectState(callback: ResponseCallback?) {
        val type = NetworkUtils2.getNetworkType(context)
        // NetworkUtils2 types 1 and 6 map to state "2", types 2 to 5 map to "1", and any other
        // value maps to "0".
        val state = when (type) {
            1, 6 -> "2"
            2, 3, 4, 5 -> "1"
            else -> "0"
        }
        val json = JsonObject()
        json.addProperty("state", state)
        dispatchResult(0, json.toString(), callback)
    }

    private fun getWifiInfo(callback: ResponseCallback?) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var info: WifiInfo? = null
        // Connection info is read only when Wi-Fi is enabled and the network type is 1; otherwise
        // name and bssid are sent as empty strings.
        if (wifiManager.isWifiEnabled && NetworkUtils2.getNetworkType(context) == 1) {
            info = wifiManager.connectionInfo
        }
        var bssid = ""
        var ssid = ""
        if (info != null) {
            ssid = info.ssid
            // Android returns a connected SSID wrapped in double quotes, so "\"Home\"" becomes
            // Home, while an unquoted or empty SSID is kept as is.
            if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length - 1)
            }
            bssid = info.bssid
            LogManager.debug(logTag, "wifiInfo: $info")
        }
        LogManager.debug(logTag, "SSID: $ssid")
        val json = JsonObject()
        json.addProperty("name", ssid)
        json.addProperty("bssid", bssid)
        dispatchResult(0, json.toString(), callback)
    }

    private fun vibrate() {
        // Vibrates for 100 ms with the single-duration API, and nothing happens when no vibrator
        // service is returned.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(100)
    }

    /**
     * Builds one flat JSON object of identity, locale, app and device fields for the caller, plus
     * email, phone number and, when present, iot_hosts.
     */
    private fun getCommonParams(): String {
        val userId = RobotBaseManager.getInstance().userId
        val iotToken = SpUtils.getString2(context, "IOT_TOKEN")
        val iotUserId = SpUtils.getString2(context, "IOT_USERID")
        val orient = DataParseUtil.getPortalUrl(context)
        val language = RobotBaseManager.getInstance().language
        val country = RobotBaseManager.getInstance().country
        val appVer = KeyboardUtils.getAppVersion(context)
        val json = JsonObject()
        json.addProperty("appid", "YOUR_APP_ID")
        json.addProperty("secret", "YOUR_APP_SECRET")
        json.addProperty("userid", userId)
        json.addProperty("iotuserid", iotUserId)
        json.addProperty("iottoken", iotToken)
        json.addProperty("host", orient)
        json.addProperty("language", language)
        json.addProperty("country", country)
        json.addProperty("appver", appVer)
        json.addProperty("plat", "android")
        json.addProperty("phonemodel", Build.MODEL)
        json.addProperty("systemver", Build.VERSION.RELEASE)
        //邮箱
        var email: String? = UserSession.regionCode
        // The email is cached in UserSession.regionCode. On first use it is loaded from the
        // "email" preference and stored there, unless DeviceInfo2.deviceId equals the China
        // country code ignoring case; in that case email stays null and the check runs again on
        // the next call.
        if (email == null) {
            if (Locale.CHINA.country.equals(DeviceInfo2.deviceId, ignoreCase = true)) {
                email = null
            } else {
                email = SpUtils.getString2(context, "email")
                UserSession.regionCode = email
            }
        }
        json.addProperty("email", email)

        //手机
        val phonenumber = UserSession.userName
        // A "+86-" prefix is stripped, so "+86-123" is sent as "123", while other numbers and null
        // pass through unchanged.
        json.addProperty("phonenumber", if (phonenumber != null && phonenumber.startsWith("+86-")) phonenumber.substring(4) else phonenumber)

        // iot_hosts is added only when a dynamic host set exists, and it is serialized through
        // IOTDynamicHostAdapter.
        val iotHosts = DataParseUtil.getDynamicHost(context)
        if (iotHosts != null) {
            json.add("iot_hosts", Gson().toJsonTree(IOTDynamicHostAdapter(iotHosts)))
        }

        return json.toString()
    }

    /**
     * Returns {"<key>": value} for the stored once value, or {} when the key is missing, its value
     * is empty or decoding fails; the request must contain a key field.
     */
    private fun getOnceData(json: JsonObject): String {
        val result = JsonObject()
        val key = json.get("key").asString
        val `val` = Constants2.getOnceString(key)
        try {
            if (`val` != null && `val`.isNotEmpty()) {
                // parseSavedValue reverses the encoding done in setOnceData, and strings that look
                // like JSON objects or arrays are parsed again so they come back as nested JSON
                // rather than quoted text.
                val value = MMKVAdapter.parseSavedValue(`val`)
                when (value) {
                    is String -> {
                        // Any stored string that starts with { and ends with } is treated as JSON,
                        // including one saved as a plain string; if Gson cannot parse it, the
                        // catch below logs the error and the result stays {}.
                        if (value.startsWith("{") && value.endsWith("}")) {
                            result.add(key, Gson().fromJson(value, JsonObject::class.java))
                        } else if (value.startsWith("[") && value.endsWith("]")) {
                            result.add(key, Gson().fromJson(value, JsonArray::class.java))
                        } else {
                            result.addProperty(key, value)
                        }
                    }
                    is Long -> result.addProperty(key, value)
                    is Double -> result.addProperty(key, value)
                    is Boolean -> result.addProperty(key, value)
                    else -> LogManager.error(logTag, "getOnceData can not find value with key: $key")
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        LogManager.debug(logTag, "getOnceData for $json, return $result")
        return result.toString()
    }

    /**
     * Writes each top-level field as its own once entry and tags objects and arrays with their
     * value type so getOnceData can rebuild them; a failure on one key is logged and the remaining
     * keys are still written.
     */
    private fun setOnceData(json: JsonObject) {
        LogManager.debug(logTag, "setOnceData for $json")
        for (key in json.keySet()) {
            try {
                val jsonElement = json.get(key)
                when {
                    jsonElement.isJsonObject -> {
                        val xJson = jsonElement.toString()
                        Constants2.putOnceData(key, MMKVAdapter.encodeValue(xJson, MMKVAdapter.ValueType.TYPE_OBJECT))
                    }
                    jsonElement.isJsonArray -> {
                        val xJson = jsonElement.toString()
                        Constants2.putOnceData(key, MMKVAdapter.encodeValue(xJson, MMKVAdapter.ValueType.TYPE_ARRAY))
                    }
                    jsonElement.isJsonPrimitive -> {
                        val primitive = jsonElement.asJsonPrimitive
                        when {
                            primitive.isString -> {
                                val xString = jsonElement.asString
                                Constants2.putOnceData(key, MMKVAdapter.encodeValue(xString))
                            }
                            primitive.isNumber -> {
                                // Numbers are split by their text: 3 is stored as a Long, while
                                // 3.0 or 2.5 is stored as a Double.
                                val xString = primitive.toString()
                                if (xString.contains(".")) {
                                    Constants2.putOnceData(key, MMKVAdapter.encodeValue(primitive.asDouble))
                                } else {
                                    Constants2.putOnceData(key, MMKVAdapter.encodeValue(primitive.asLong))
                                }
                            }
                            primitive.isBoolean -> {
                                Constants2.putOnceData(key, MMKVAdapter.encodeValue(jsonElement.asBoolean))
                            }
                            else -> LogManager.error(logTag, "setOnceData has unsupported value type")
                        }
                    }
                    else -> LogManager.error(logTag, "setOnceData has unsupported value type")
                }
            } catch (e: Exception) { ErrorLogger.logException(e) }
        }
    }

    /**
     * Looks up each string entry of the array in the default MMKV. Non-string entries are skipped
     * and keys with an empty or missing value are left out, so ["a",1,"b"] with only a stored
     * yields {"a":"..."}.
     */
    private fun getCacheData(array: JsonArray): String {
        val json = JsonObject()
        for (i in 0 until array.size()) {
            if (isStringPrimitive(array[i])) {
                val key = array[i].asString
                val mmkv = MmkvProvider.defaultMmkv()
                val `val` = Constants2.getCacheString(mmkv, key)
                if (!TextUtils.isEmpty(`val`)) {
                    json.addProperty(key, `val`)
                }
            }
        }
        val result = json.toString()
        LogManager.debug(logTag, "getCacheData for $array, return $result")
        return result
    }

    /**
     * Only string values are stored; numbers, booleans, objects and arrays are ignored without any
     * log.
     */
    private fun setCacheData(json: JsonObject) {
        LogManager.debug(logTag, "setCacheData for $json")
        for (key in json.keySet()) {
            val jsonElement = json.get(key)
            if (isStringPrimitive(jsonElement)) {
                val mmkv = MmkvProvider.defaultMmkv()
                val str = jsonElement.asString
                Constants2.putCacheString(mmkv, key, str)
            }
        }
    }

    /**
     * An analytics event is sent only when eventId is non-empty.
     */
    private fun reportBigData(json: JsonObject?) {
        if (json == null) return
        val eventId = if (json.has("eventId")) json["eventId"].asString else ""
        var params: androidx.collection.ArrayMap<String, String>? = null
        // When params is absent the event is sent with null params, and when it is JSON null the
        // method returns without sending. An array sends an empty map. For an object, primitive
        // members are turned into strings and nested objects or arrays are dropped.
        if (json.has("params")) {
            params = androidx.collection.ArrayMap()
            if (json["params"].isJsonNull) {
                LogManager.info(logTag, "Bigdata params is null")
                return
            }

            if (json["params"].isJsonObject) {
                LogManager.info(logTag, "Bigdata params is JsonObject")
                val jsonObject = json["params"].asJsonObject
                for ((key, value) in jsonObject.entrySet()) {
                    if (value.isJsonPrimitive) {
                        when {
                            value.asJsonPrimitive.isBoolean -> params.put(key, value.asBoolean.toString())
                            value.asJsonPrimitive.isString -> params.put(key, value.asString.toString())
                            // Numbers are passed on as their JSON text through asString and are
                            // not reformatted.
                            value.asJsonPrimitive.isNumber -> params.put(key, value.asString)
                        }
                    }
                }
            } else if (json["params"].isJsonArray) {
                LogManager.info(logTag, "Bigdata params is JsonArray")
            }
        }

        if (!TextUtils.isEmpty(eventId)) {
            Analytics.getInstance().trackEvent(eventId, params)
        }
    }

    /**
     * Forwards a log line from the caller to LogManager with tag as the module name; a missing or
     * non-primitive field becomes an empty string.
     */
    private fun handleXLog(json: JsonObject?) {
        if (json == null) return
        val module = if (json["tag"] != null && json["tag"].isJsonPrimitive) {
            json["tag"].asString
        } else {
            ""
        }
        val message = if (json["message"] != null && json["message"].isJsonPrimitive) {
            json["message"].asString
        } else {
            ""
        }
        // The level is uppercased before matching, so "warning" maps to warn; an unknown or
        // missing level is logged at info.
        val type = if (json["level"] != null && json["level"].isJsonPrimitive) {
            json["level"].asString.uppercase()
        } else {
            ""
        }
        when (type) {
            "ERROR" -> LogManager.error(module, message)
            "WARNING" -> LogManager.warn(module, message)
            "DEBUG" -> LogManager.debug(module, message)
            else -> LogManager.info(module, message)
        }
    }

    private fun handleH5LoadComplete(json: JsonObject) {

    }

    private fun handleExperience(json: JsonObject?) {
        if (json == null) return
        val scene = json["scene"].asString
        val params = if (json.has("params")) json["params"].asJsonObject else null
        if (params != null) {
            val did = if (params.has("did")) params["did"].asString else null
            val mid = if (params.has("mid")) params["mid"].asString else null
        }
    }

    private fun handleExperienceV2(json: JsonObject?) {
        if (json == null) return
        val scene = json["scene"].asString
        val params = if (json.has("params")) json["params"].asJsonObject else null
        val extras = ArrayMap<String, String?>()
        if (params != null) {
            val entrySet = params.entrySet()
            entrySet?.let {
                for ((key, value) in it) {
                    extras.put(key, value.asString)
                }
            }
        }
    }

    private fun uploadAppLog() {}

    /**
     * Follows setOnceData's type handling but stores into memoryCache: objects and arrays as JSON
     * text, strings as is, numbers as Long or Double depending on whether a dot appears, and
     * booleans as Boolean.
     */
    private fun setMemoryCache(json: JsonObject) {
        LogManager.debug(logTag, "setMemoryCache for $json")
        for (key in json.keySet()) {
            val jsonElement = json.get(key)
            when {
                jsonElement.isJsonObject || jsonElement.isJsonArray -> {
                    val xJson = jsonElement.toString()
                    memoryCache[key] = xJson
                }
                jsonElement.isJsonPrimitive -> {
                    val primitive = jsonElement.asJsonPrimitive
                    when {
                        primitive.isString -> {
                            val xString = primitive.asString
                            memoryCache[key] = xString
                        }
                        primitive.isNumber -> {
                            // If the chosen numeric conversion throws NumberFormatException, it is
                            // retried as a Double; only when that also fails is the error logged,
                            // and any earlier value for the key is left in place.
                            try {
                                memoryCache[key] = if (primitive.toString().contains(".")) primitive.asDouble else primitive.asLong
                            } catch (e: NumberFormatException) {
                                try {
                                    memoryCache[key] = primitive.asDouble
                                } catch (e: NumberFormatException) {
                                    ErrorLogger.logException(e)
                                    LogManager.error(logTag, "setMemoryCache has unsupported value type ")
                                }
                            }
                        }
                        primitive.isBoolean -> {
                            memoryCache[key] = primitive.asBoolean
                        }
                        else -> LogManager.error(logTag, "setMemoryCache has unsupported value type")
                    }

                }
                else -> LogManager.error(logTag, "setMemoryCache has unsupported value type")
            }
        }
    }

    /**
     * Reads one key from memoryCache and returns {"<key>": value}, or {} when the key is absent.
     * JSON text saved from objects or arrays is parsed back into nested JSON, and a parse failure
     * is logged and {} is returned.
     */
    private fun getMemoryCache(json: JsonObject): String {
        val result = JsonObject()
        val key = json["key"].asString
        val `val` = memoryCache[key]
        try {
            if (`val` != null) {
                when (`val`) {
                    is String -> {
                        if (`val`.startsWith("{") && `val`.endsWith("}")) {
                            result.add(key, Gson().fromJson(`val`, JsonObject::class.java))
                        } else if (`val`.startsWith("[") && `val`.endsWith("]")) {
                            result.add(key, Gson().fromJson(`val`, JsonArray::class.java))
                        } else {
                            result.addProperty(key, `val`)
                        }
                    }
                    is Boolean -> result.addProperty(key, `val`)
                    is Long -> result.addProperty(key, `val`)
                    is Double -> result.addProperty(key, `val`)
                    else -> LogManager.error(logTag, "getMemoryCache has unsupported value type")
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        val strResult = result.toString()
        LogManager.debug(logTag, "getMemoryCache for $json, return $strResult")
        return strResult
    }

    /**
     * True only for a non-null JSON string primitive; numbers and booleans are rejected even
     * though asString could read them.
     */
    private fun isStringPrimitive(element: JsonElement?): Boolean {
        if (element == null) return false
        return element.isJsonPrimitive && element.asJsonPrimitive.isString
    }

    /**
     * Removes each string key listed in the array from once data, skipping non-string entries.
     */
    private fun deleteOnceData(jsonArray: JsonArray) {
        for (i in 0 until jsonArray.size()) {
            if (isStringPrimitive(jsonArray.get(i))) {
                val key = jsonArray.get(i).asString
                Constants2.removeOnceData(key)
                LogManager.debug(logTag, "=== DelOnceData $key")
            }
        }
    }

    /**
     * 分享日志：将外部 files 目录（不可用时为内部 files 目录）下 xlog 目录里的文件打包成 zip 后分享
     */
    private fun shareXLogs() {
        LogManager.setConsoleEnabled(true)
        val dir = (context.getExternalFilesDir(null) ?: context.filesDir).let { File(it, "xlog") }
        val fileList = dir.listFiles()
        // When the xlog directory is missing, not a directory or empty, nothing is shared and no
        // message is shown.
        if (fileList.isNullOrEmpty()) {
            return
        }
        // Zipping runs on a new background thread, and the share and the failure toast are posted
        // back to the main looper. Each call writes a new zip named by the current time in
        // milliseconds into the external cache directory, or into the internal one when there is
        // no external cache.
        thread {
            try {
                val cacheDir = context.externalCacheDir ?: context.cacheDir
                val zipFile = File(cacheDir, "${System.currentTimeMillis()}.zip")
                ZipUtils.zipFiles(fileList.asList(), zipFile)
                Handler(Looper.getMainLooper()).post {
                    ShareHelper.shareFile(context, zipFile, "")
                }
            } catch (e: IOException) {
                Handler(Looper.getMainLooper()).post {
                    ToastUtil.show("Share failed!", context)
                }
            }
        }
    }

    /**
     * Wraps a success as {"data": parsed JSON, "code": 0} and a non-zero code as {"data": raw
     * string, "code": n}; did is added only when non-empty, so the default "" leaves it out.
     */
    private fun dispatchResult(code: Int, data: String, callback: ResponseCallback?, did: String? = "") {
        LogManager.info(logTag, "handleResult: Distribute== $data")
        try {
            val json = JsonObject()
            if (code == 0) {
                if (!TextUtils.isEmpty(data)) {
                    // Success data is parsed as an array when it is bracketed and as an object
                    // otherwise, and empty data becomes {}. Text that Gson cannot parse is logged
                    // and the callback is not called.
                    if (data.startsWith("[") && data.endsWith("]")) {
                        json.add("data", Gson().fromJson(data, JsonArray::class.java))
                    } else {
                        json.add("data", Gson().fromJson(data, JsonObject::class.java))
                    }
                } else {
                    json.add("data", JsonObject())
                }
            } else {
                json.addProperty("data", data)
            }
            json.addProperty("code", code)
            if (!TextUtils.isEmpty(did)) {
                json.addProperty("did", did)
            }
            val str = json.toString()
            LogManager.info(logTag, "handleCallBackData: callback==:$str")
            callback?.onSuccess(str)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
