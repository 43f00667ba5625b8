/*
 * Lists the action names a page can ask the native side to perform, such as reading or writing
 * robot info, once and cache data, sharing, email and network-config steps. Only the string values
 * matter to the receiver.
 */
package com.elnolor.h5_bridge.util;

public class JsActionNames {

    public static final String self = "Self";

    /**
     * ota升级相关
     */
    public static final String ota = "Ota" ;

    public static final String getRobotInfo = "GetRobotInfo" ;

    public static final String setRobotInfo = "SetRobotInfo" ;

    /**
     * Unlike its neighbours, this value starts with a lower-case letter and must be matched with
     * that exact case.
     */
    public static final String mainCheckOta = "mainCheckOTA" ;

    public static final String getOnceData = "GetOnceData" ;

    public static final String setOnceData = "SetOnceData" ;
        /**
         * Once data has three actions, get, set and delete, each with its own name.
         */
        public static final String delOnceData = "DelOnceData" ;
    // 获取当前用户信息
    public static final String getAuth = "GetAuth" ;

    // 大数据
    public static final String bigData = "BigData" ;

    //保存图片到媒体库
    public static final String saveMedia = "SaveMedia" ;

    public static final String getCommonParams = "GetCommonParams" ;

    public static final String getCacheData = "GetCacheData" ;

    public static final String setCacheData = "SetCacheData" ;

    public static final String share = "Share" ;

    public static final String netConnectState = "NetConnectState" ;

    public static final String shareWebPage = "ShareWebPage" ;

    public static final String sendEmail = "SendEmail" ;

    public static final String getAppInfo = "GetAppInfo" ;

    public static final String experience = "Experience" ;

    // 获取配网的设备
    public static final String getRobotConfig = "GetRobotConfig" ;

    // 通知配网成功
    public static final String netConfigSuccess = "NetConfigSuccess" ;


}
