/*
 * Wraps the Sensors Analytics SDK singleton: it starts the SDK from stored options, tracks events
 * after rewriting property values through SensorsMappingResolver, and keeps login, VIP and
 * platform data as super properties. Uploading starts disabled in initSdk. It is switched on by
 * configure, which ConfigFetchSubscriber calls once the remote trace config has been fetched for a
 * logged-in user. The enable flag mirrors the last flush policy set, and logout reads it to decide
 * whether queued data is deleted. Super properties go through SuperPropertyBuilder, which
 * stringifies every value and registers them as JSON through SuperPropertiesCallback.
 */
package com.obrinex.sensorsdata

import android.content.Context
import android.text.TextUtils

import androidx.collection.ArrayMap

import app.config3.UserSession

import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.ConfigMap
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.eco_tools.SharedPrefsUtils

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import logging.ErrorLogger

import org.json.JSONException
import org.json.JSONObject

import rx.SchedulerProvider

class SensorsDataImpl() :
    SensorsDataProvider() {
    /**
     * Last value passed to setEnable; logout reads it to decide whether to wipe queued data.
     */
    private var enable = false

    /**
     * Needs init(context) before any lookup; initSdk does this as its first step.
     */
    private val propertyMapper = SensorsMappingResolver()

    private fun fetchConfig(context: Context) {
        // Without a user id no request is made, so tracing stays as currently configured.
        if (TextUtils.isEmpty(UserSession.userId)) {
            return
        }
        // The result goes to ConfigFetchSubscriber, which stores the server URL and calls
        // configure.
        ApiFactory.createNormalApi()
            .getConfig(
                UserSession.userId,
                UserSession.accessToken,"SA.TRACE.CONFIG"
            )
            .compose(SchedulerProvider.applySchedulers())
            .map(ResponseDataMapper())
            .subscribe(ConfigFetchSubscriber(context, this))
    }

    private fun loadConfigOptions(context: Context): SAConfigOptions {
        // A missing "config" entry, unparsable JSON, or a serverUrl that is absent or not a string
        // all yield options with a null server URL.
        val string =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("config", null)
                ?: return SAConfigOptions(null)
        return try {
            val jsonObject = JSONObject(string)
            SAConfigOptions(jsonObject["serverUrl"] as String)
        } catch (e: Exception) {
            SAConfigOptions(null)
        }
    }

    /**
     * Always returns a builder despite the nullable return type; callers still use safe calls.
     */
    private fun newPropertyBuilder(): SuperPropertyBuilder? {
        return SuperPropertyBuilder(SuperPropertiesCallback())
    }

    override fun login(loginId: String?, properties: Map<String, Any?>) {
        SensorsDataAPI.sharedInstance().run {
            // A null or empty id skips the SDK login, but super properties are still updated.
            if (!TextUtils.isEmpty(loginId)) login(loginId)
            // Drops any super property named userId before the login properties are registered.
            unregisterSuperProperty("userId")

            // Values pass through toString, so a null property is registered as the string "null".
            newPropertyBuilder()?.put(KEY_IS_LOGIN, true)?.apply {
                properties.forEach {
                    put(it.key, it.value)
                }
                flush()
            }
        }
    }

    override fun setVipLevel(vipLevel: String) {
        newPropertyBuilder()?.put(KEY_VIP_LEVEL, vipLevel)?.flush()
    }

    override fun eventBuilder(eventId: String): SensorsTracker.EventBuilder {
        return object : SensorsTracker.EventBuilder {
            /**
             * Properties accumulate per builder; each send resends everything added so far.
             */
            var properties = ArrayMap<String, Any?>()
            override fun add(key: String, value: Any?): SensorsTracker.EventBuilder {
                properties[key] = value
                return this
            }

            override fun send() {
                // Goes through trackEvent so that mapped values are substituted.
                trackEvent(eventId,properties)
            }
        }

    }


    override fun configure(isTrace: String, serverUrl: String) {
        // Only an exact "Y" enables tracing; "y", "N" or an empty string disables it, after first
        // calling deleteAll on the SDK.
        val isTraceEnabled = "Y" == isTrace
        if (!isTraceEnabled) {
            SensorsDataAPI.sharedInstance().deleteAll()
        }
        setEnable(isTraceEnabled)
        // The server URL is applied whether tracing was enabled or not.
        SensorsDataAPI.sharedInstance().serverUrl = serverUrl

    }

    override fun initSdk(context: Context, enableLog: Boolean) {

        // Must run first so that trackEvent mappings can read the raw resource.
        propertyMapper.init(context)
        val saConfigOptions = loadConfigOptions(context)
        // 自动采集事件类型位掩码
        val autoTrackMode = 11

        saConfigOptions.setAutoTrackEventType(autoTrackMode)
            .enableJavaScriptBridge(true)
            .enableVisualizedAutoTrack(true)
            .enableHeatMap(true)
            .enableLog(enableLog)
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions)
        // The platform type is registered once as a super property, after the SDK has been
        // started.
        newPropertyBuilder()?.put(KEY_PLATFORM_TYPE, "EXAMPLEAPP")?.flush()
        // Uploads stay off until a remote config enables them through configure.
        setEnable(false)
    }

    override fun trackEvent( eventId: String,params: Map<String, Any?>) {
        try {
            val json = JSONObject()
            for (key in params.keys) {
                var value = params[key]
                // Example: params {"mode": 2} with mapping {"mode":{"values":{"2":"auto"}}} sends
                // mode="auto". A key with no mapping, or a null mapping result, keeps its original
                // value.
                if (propertyMapper.hasMapping(key)) {
                    val mappingValue =
                        propertyMapper.getMappingValue(key, value.toString(), params)
                    if (mappingValue != null) {
                        value = mappingValue
                    }
                }

                json.put(key, value)
            }

            SensorsDataAPI.sharedInstance().track(eventId, json)


        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
    }

    override fun fetchRemoteConfig(context: Context) {
        fetchConfig(context)
    }

    override fun getDistinctId(): String? {
        return SensorsDataAPI.sharedInstance().distinctId
    }

    override fun init(context: Context) {
        initSdk(context, false)
    }


    override fun logout() {
        // Data is wiped only when tracing was already off, so events queued while enabled stay
        // stored; uploads are still stopped on the next line.
        if (!enable) {
            SensorsDataAPI.sharedInstance().deleteAll()
        }
        setEnable(false)
        SensorsDataAPI.sharedInstance().logout()

        // Overwrites the identity super properties with empty strings and sets is_login to false,
        // rather than unregistering them.
        newPropertyBuilder()?.apply {
            put(KEY_CLIENT_ID, "")
            put(KEY_ACCOUNT, "")
            put(KEY_VIP_LEVEL, "")
            put(KEY_IS_LOGIN, false)
        }?.flush()


    }

    // 关闭时将上传网络策略置为 0（不上传），开启时为 255（全部网络类型）
    override fun setEnable(enabled: Boolean) {
        enable = enabled
        SensorsDataAPI.sharedInstance()
            .setFlushNetworkPolicy(
                if (enable) 255
                else 0
            )
    }

    override fun track(eventId: String) {
        trackEvent( eventId,emptyMap())
    }


    class ConfigFetchSubscriber(
        private val appContext: Context,
        private val impl: SensorsDataImpl
    ) :
        ToastErrorSubscriber<List<ConfigMap?>?>(appContext, true, false) {

        /**
         * Acts only on exactly one config entry; a null list or any other count leaves stored
         * state untouched.
         */
        override fun onSuccess(configMaps: List<ConfigMap?>?) {

            if (configMaps != null && configMaps.size == 1) {
                val map = configMaps[0]
                val value = map?.value
                // An entry without a value clears the PREFS_NAME preferences through
                // SharedPrefsUtils and does not call configure.
                if (map == null || value == null) {
                    SharedPrefsUtils.getInstance(
                        appContext,
                        SensorsDataProvider.PREFS_NAME
                    ).clear()
                } else {
                    try {
                        val obj = JSONObject(value)
                        // A missing isTrace defaults to "N", which disables tracing in configure.
                        val isTrace = obj.optString("isTrace", "N")
                        val serverUrl = obj.optString("serverUrl", "")
                        val localServerUrl =
                            SharedPrefsUtils.getInstance(appContext,
                                SensorsDataProvider.PREFS_NAME
                            )
                                .getString("serverUrl", null)
                        // Writes the server URL only when it differs from the stored one.
                        if (localServerUrl != serverUrl) {
                            SharedPrefsUtils.getInstance(appContext,
                                SensorsDataProvider.PREFS_NAME
                            )
                                .putString("serverUrl", serverUrl)
                        }
                        impl.configure(isTrace, serverUrl)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
        }
    }

    /** 收集超级属性，并通过回调统一注册 */
    internal class SuperPropertyBuilder(private val callback: PropertiesCallback?) {
        /**
         * Values are stored as strings, and a later put on the same key replaces the earlier one.
         */
        private val properties: MutableMap<String, String> = ArrayMap()
        fun put(key: String, value: Any?): SuperPropertyBuilder {
            properties[key] = value.toString()
            return this
        }

        fun flush() {
            // The builder's own map is passed to the callback; with no callback nothing is
            // registered.
            if (callback != null) callback.accept(properties)
        }

    }

    internal class SuperPropertiesCallback : PropertiesCallback {
        /**
         * A null map registers an empty JSON object; any JSONException is logged and nothing is
         * registered.
         */
        override fun accept(properties: Map<String, String>?) {
            try {
                val json = JSONObject()
                if (properties != null) {
                    for ((key, value) in properties) {
                        json.put(key, value)
                    }
                }
                SensorsDataAPI.sharedInstance().registerSuperProperties(json)
            } catch (e: JSONException) {
                ErrorLogger.log(e)
            }
        }

    }

    /**
     * Receives the string map collected by SuperPropertyBuilder.
     */
    interface PropertiesCallback {
        fun accept(properties: Map<String, String>?)
    }

    companion object {
        // Super Property Keys
        const val KEY_PLATFORM_TYPE = "platform_type"
        const val KEY_CLIENT_ID = "client_id"
        const val KEY_ACCOUNT = "account"
        const val KEY_VIP_LEVEL = "vip_level"
        const val KEY_IS_LOGIN = "is_login"
    }
}
