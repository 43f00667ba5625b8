/*
 * Implements SensorsTracker on top of the Sensors Analytics SDK. initSdk, or init, gives the
 * mapping its Context, builds SDK options from a JSON string stored under "config" in the SP_NAME
 * preferences, starts the SDK, registers the platform super property and then disables flushing.
 * fetchRemoteConfig requests the trace config for the logged-in user; its callback stores the
 * server URL and calls configure, which turns flushing on only when isTrace is "Y". Each event
 * goes through trackEvent, which replaces a parameter value with its SensorMapping result when one
 * exists. Super properties go through PropertyBuilder to SuperPropertiesRegistrar.
 */
package com.obrinex.sensorsdata

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.obrinex.configuration.AppConfig
import com.obrinex.econetwork.ApiFactory
import com.obrinex.econetwork.bean.ConfigMap
import com.obrinex.econetwork.retrofit.ResponseDataMapper
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber
import com.obrinex.eco_tools.SharedPrefsHelper
import rx.SchedulerProvider
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

class SensorsTrackerImpl : SensorsTrackerBase() {

    /**
     * Mirrors the last setEnable argument; logout reads it to decide whether to discard queued
     * events.
     */
    private var initialized = false
    /**
     * Value mapping consulted by trackEvent; initSdk gives it its Context.
     */
    private val propertyBuilderHolder = SensorMapping()

    private fun fetchConfig(context: Context) {
        // Without a user id no request is made, and the stored settings stay as they are.
        if (TextUtils.isEmpty(AppConfig.userId)) return
        val key = TRACE_CONFIG_KEY
        ApiFactory.createNormalApi()
            .getConfig(
                AppConfig.userId,
                AppConfig.token,
                key
            )
            .compose(SchedulerProvider.applySchedulers())
            .map(ResponseDataMapper())
            .subscribe(ConfigCallback(context, this))
    }

    /**
     * Handles the config response, which must hold exactly one ConfigMap; any other count is
     * ignored.
     */
    private class ConfigCallback(
        private val appContext: Context,
        private val tracker: SensorsTrackerImpl
    ) : ToastErrorSubscriber<List<ConfigMap>>(appContext, true, false) {
        override fun onSuccess(remote: List<ConfigMap>?) {
            if (remote == null || remote.size != 1) return
            val item = remote[0]
            // An item without a value clears the tracker preferences through SharedPrefsHelper and
            // leaves the SDK state unchanged.
            if (item == null || item.getValue() == null) {
                SharedPrefsHelper.getInstance(appContext, SP_NAME).clear()
                return
            }
            val raw = item.getValue()
            try {
                val cfg = JSONObject(raw)
                // A missing isTrace reads as "N", which configure treats as disabled, and a
                // missing serverUrl becomes an empty string.
                val isTrace = cfg.optString("isTrace", "N")
                val serverUrl = cfg.optString("serverUrl", "")
                val sp = SharedPrefsHelper.getInstance(appContext, SP_NAME)
                // An absent stored key reads as null, so it compares unequal and the URL is
                // written.
                if (sp.getString("serverUrl", null) != serverUrl) {
                    sp.putString("serverUrl", serverUrl)
                }
                tracker.configure(isTrace, serverUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns options using "serverUrl" from the cached "config" JSON; a missing entry, bad JSON
     * or a non-string serverUrl falls back to a null URL.
     */
    private fun readConfigOptions(context: Context): SAConfigOptions {
        val prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val cached = prefs.getString("config", null)
        return try {
            if (cached != null) {
                val obj = JSONObject(cached)
                SAConfigOptions(obj["serverUrl"] as String)
            } else SAConfigOptions(null)
        } catch (e: Exception) {
            SAConfigOptions(null)
        }
    }

    /**
     * Each call builds a fresh builder, so properties from separate calls are committed
     * separately; it never returns null.
     */
    private fun createPropertyBuilder(): PropertyBuilder? {
        return PropertyBuilder(SuperPropertiesRegistrar())
    }

    // Collects super properties and hands them to the listener on commit
    private class PropertyBuilder internal constructor(private val listener: SuperPropertiesListener?) {
        private val properties: ArrayMap<String, String> = ArrayMap()
        fun addProperty(key: String, value: Any?): PropertyBuilder {
            // Every value is stored as text, e.g. true becomes "true" and null becomes "null".
            properties[key] = Objects.toString(value)
            return this
        }

        fun commit() {
            listener?.accept(properties)
        }
    }

    interface SuperPropertiesListener {
        fun accept(propertyMap: Map<String, String>?)
    }

    private class SuperPropertiesRegistrar : SuperPropertiesListener {
        override fun accept(propertyMap: Map<String, String>?) {
            try {
                val json = JSONObject()
                if (propertyMap != null) {
                    for (key in propertyMap.keys) {
                        json.put(key, propertyMap[key])
                    }
                }
                // Registration still runs for a null map, with an empty object.
                SensorsDataAPI.sharedInstance().registerSuperProperties(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun login(userId: String?, map: Map<String, Any?>) {
        val instance = SensorsDataAPI.sharedInstance()
        // A null or empty id skips SDK login, but the super properties are still updated.
        if (!userId.isNullOrEmpty()) {
            instance.login(userId)
        }
        // Drops an earlier userId super property; the map can set it again, because the map is
        // committed after this call.
        instance.unregisterSuperProperty("userId")

        // is_login is added first, so a map entry with the same key overrides it.
        val propertyBuilder = createPropertyBuilder()
            ?.addProperty(LOGIN_KEY, true)
        for (property in map.entries) {
            propertyBuilder?.addProperty(property.key, property.value)
        }
        propertyBuilder?.commit()
    }

    override fun setVipLevel(level: String) {
        createPropertyBuilder()
            ?.addProperty(VIP_LEVEL_KEY, level)
            ?.commit()
    }

    override fun eventBuilder(eventId: String): SensorsTracker.EventBuilder {
        return object : SensorsTracker.EventBuilder {
            /**
             * Each builder keeps its own params, and a repeated key keeps its last value.
             */
            var params: ArrayMap<String, Any?> = ArrayMap()
            override fun send() {
                trackEvent(eventId, params)
            }

            override fun add(key: String, value: Any?): SensorsTracker.EventBuilder {
                params[key] = value
                return this
            }
        }
    }

    override fun configure(isTrace: String, serverUrl: String) {
        // Only the exact string "Y" enables tracking; disabling also deletes the events stored by
        // the SDK.
        val enabled = "Y" == isTrace
        if (!enabled) {
            SensorsDataAPI.sharedInstance().deleteAll()
        }
        setEnable(enabled)
        // The URL is applied even when tracking is disabled.
        SensorsDataAPI.sharedInstance().setServerUrl(serverUrl)
    }

    override fun setEnable(enabled: Boolean) {
        initialized = enabled
        // 255 allows flushing on every network type, 0 on none
        SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(if (enabled) 255 else 0)
    }

    override fun initSdk(context: Context, debug: Boolean) {
        propertyBuilderHolder.init(context)
        val options = readConfigOptions(context)
        options.setAutoTrackEventType(11)
            .enableJavaScriptBridge(true)
            .enableVisualizedAutoTrack(true)
            .enableHeatMap(true)
            .enableLog(debug)
        SensorsDataAPI.startWithConfigOptions(context, options)
        // The platform property is registered on each SDK start.
        createPropertyBuilder()
            ?.addProperty(PLATFORM_TYPE_KEY, "ACMEAPP")
            ?.commit()
        // Tracking starts disabled until configure receives "Y" or setEnable(true) is called.
        setEnable(false)
    }

    override fun trackEvent(eventId: String, params: Map<String, Any?>) {
        try {
            val json = JSONObject()
            for (key in params.keys) {
                var value: Any? = params[key]
                // For params {"mode": 1} and a table mapping value "1" of mode to "auto", the
                // event carries "auto"; a null mapping result keeps the original 1.
                if (propertyBuilderHolder.hasMapping(key)) {
                    // A null value is looked up as the string "null".
                    val mapped = propertyBuilderHolder.getMappedValue(key, java.lang.String.valueOf(value), params)
                    if (mapped != null) {
                        value = mapped
                    }
                }
                json.put(key, value)
            }
            SensorsDataAPI.sharedInstance().track(eventId, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getDistinctId(): String? {
        return SensorsDataAPI.sharedInstance().distinctId
    }

    override fun track(eventId: String) {
        trackEvent(eventId, emptyMap())
    }

    override fun fetchRemoteConfig(context: Context) {
        fetchConfig(context)
    }

    override fun init(context: Context) {
        initSdk(context, false)
    }

    override fun logout() {
        // When tracking was off, queued events are discarded before logout; when it was on, they
        // are kept.
        if (!initialized) {
            SensorsDataAPI.sharedInstance().deleteAll()
        }
        setEnable(false)
        SensorsDataAPI.sharedInstance().logout()
        // Overwrites the user-related super properties with empty strings and is_login false
        // instead of unregistering them.
        createPropertyBuilder()
            ?.addProperty(CLIENT_ID_KEY, "")
            ?.addProperty(ACCOUNT_KEY, "")
            ?.addProperty(VIP_LEVEL_KEY, "")
            ?.addProperty(LOGIN_KEY, false)
            ?.commit()
    }

    /**
     * Super property names shared by login, setVipLevel, logout and initSdk.
     */
    companion object {
        const val VIP_LEVEL_KEY = "vip_level"
        const val LOGIN_KEY = "is_login"
        const val CLIENT_ID_KEY = "client_id"
        const val ACCOUNT_KEY = "account"
        const val PLATFORM_TYPE_KEY = "platform_type"
    }
}
