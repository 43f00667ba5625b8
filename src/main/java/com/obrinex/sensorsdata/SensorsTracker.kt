/*
 * Declares the tracking API, with getInstance returning the provider's shared SensorsDataImpl. The
 * default eventBuilder discards everything, so implementations that record events must override
 * it, as SensorsDataImpl does.
 */
package com.obrinex.sensorsdata

import android.content.Context

interface SensorsTracker {

    companion object {
        fun getInstance(): SensorsTracker = SensorsDataProvider.getInstance()
    }

    interface EventBuilder {
        fun add(key: String, value: Any?): EventBuilder
        fun send()
    }

    // 默认实现不记录任何事件
    fun eventBuilder(eventId: String): EventBuilder {
        return object : EventBuilder {
            override fun add(key: String, value: Any?): EventBuilder {
                return this
            }

            override fun send() {}
        }
    }

    fun trackEvent(eventId: String,params: Map<String, Any?>)

    fun setVipLevel(vipLevel: String)

    /**
     * In SensorsDataImpl, passing false stops uploads without deleting queued events.
     */
    fun setEnable(enabled: Boolean)

    fun getDistinctId(): String?

    fun login(loginId: String?, properties: Map<String, Any?>)

    /**
     * In SensorsDataImpl this is trackEvent with an empty property map.
     */
    fun track(eventId: String)

    fun logout()

    fun fetchRemoteConfig(context: Context)

    /**
     * 该方法仅供后台调用，业务侧切勿调用
     * @param isTrace isTrace
     * @param serverUrl 服务器地址
     */
    fun configure(isTrace: String, serverUrl: String)

    fun initSdk(context: Context, enableLog: Boolean)

    fun init(context: Context)
}
