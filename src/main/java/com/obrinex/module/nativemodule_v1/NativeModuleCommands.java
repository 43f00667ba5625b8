/*
 * Collects the native module's command names as string constants, each marked with @NonNull2, in
 * one final class. The private constructor leaves the static INSTANCE field as the only object of
 * the class, so callers can reach the same constants through an instance reference.
 */
package com.obrinex.module.nativemodule_v1;

import annotations.NonNull2;

public final class NativeModuleCommands {

    /**
     * Created eagerly when the class is initialized, so this field is never null.
     */
    @NonNull2
    public static final NativeModuleCommands INSTANCE = new NativeModuleCommands();

    @NonNull2
    public static final String GET_ONCE_DATA = "GetOnceData";
    @NonNull2
    public static final String SET_ONCE_DATA = "SetOnceData";
    @NonNull2
    public static final String DEL_ONCE_DATA = "DelOnceData";

    @NonNull2
    public static final String GET_AUTH = "GetAuth";
    @NonNull2
    public static final String BIG_DATA = "BigData";
    @NonNull2
    public static final String GET_COMMON_PARAMS = "GetCommonParams";

    @NonNull2
    public static final String GET_CACHE_DATA = "GetCacheData";
    @NonNull2
    public static final String SET_CACHE_DATA = "SetCacheData";

    @NonNull2
    public static final String NET_CONNECT_STATE = "NetConnectState";
    @NonNull2
    public static final String EXPERIENCE = "Experience";

    @NonNull2
    public static final String EXPERIENCE_V2 = "ExperienceV2";
    @NonNull2
    public static final String GET_APP_VERSION = "GetAppVersion";
    @NonNull2
    public static final String GET_PHONE_VOLUME = "GetPhoneVolume";
    @NonNull2
    public static final String WIFI = "WIFI";

    @NonNull2
    public static final String GET_BLUETOOTH_SWITCH = "GetBluetoothSwitch";
    @NonNull2
    public static final String GET_DEVICE_LIST = "GetDevicelist";

    @NonNull2
    public static final String GET_MEMORY_CACHE = "GetMemoryCache";
    @NonNull2
    public static final String SET_MEMORY_CACHE = "SetMemoryCache";
    @NonNull2
    public static final String UPLOAD_APP_LOG = "UploadAppLog";
    @NonNull2
    public static final String SHARE_XLOGS = "shareXLogs";
    @NonNull2
    public static final String XLOG = "XLog";
    @NonNull2
    public static final String SYSTEM_VIBRATE = "SystemVibrate";

    /**
     * h5页面加载完成
     */
    @NonNull2
    public static final String H5_LOAD_COMPLETE = "H5LoadComplete";


    /**
     * Private, so no object other than INSTANCE can be created.
     */
    private NativeModuleCommands() {
    }
}
