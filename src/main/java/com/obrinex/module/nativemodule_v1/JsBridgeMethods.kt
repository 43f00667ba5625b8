/*
 * String constants naming the operations, as exact, case-sensitive values. Being const val, each
 * is inlined into the code that uses it, so a changed value reaches those callers only when they
 * are recompiled.
 */
package com.obrinex.module.nativemodule_v1

internal object JsBridgeMethods {
    const val GET_ONCE_DATA = "GetOnceData"
    const val SET_ONCE_DATA = "SetOnceData"
    const val DEL_ONCE_DATA = "DelOnceData"
    const val GET_AUTH = "GetAuth"
    const val BIG_DATA = "BigData"
    const val GET_COMMON_PARAMS = "GetCommonParams"
    const val GET_CACHE_DATA = "GetCacheData"
    const val SET_CACHE_DATA = "SetCacheData"
    const val NET_CONNECT_STATE = "NetConnectState"
    const val EXPERIENCE = "Experience"
    const val EXPERIENCE_V2 = "ExperienceV2"
    const val GET_APP_VERSION = "GetAppVersion"
    const val GET_PHONE_VOLUME = "GetPhoneVolume"
    const val WIFI = "WIFI"
    const val GET_DEVICE_LIST = "GetDevicelist"

    // 只缓存在运行时内存中的缓存数据
    const val GET_MEMORY_CACHE = "GetMemoryCache"
    const val SET_MEMORY_CACHE = "SetMemoryCache"
    const val UPLOAD_APP_LOG = "UploadAppLog"
    const val SYSTEM_VIBRATE = "SystemVibrate"
    const val H5_LOAD_COMPLETE = "H5LoadComplete"

}
