/*
 * Lists API name strings for robot info, OTA, authorization, big data, media saving, cached and
 * one-time storage, sharing, email, network state, app info, robot config and network-config
 * results. Every field is a final literal constant, so the names can serve as switch case labels.
 */
package com.elnolor.h5_bridge.util;

public class H5ApiNames {
    public static final String selfApi = "Self";
    public static final String otaApi= "Ota";
    public static final String getRobotInfoApi= "GetRobotInfo";
    public static final String setRobotInfoApi= "SetRobotInfo";

    /**
     * Unlike its neighbours, this value starts with a lowercase letter and writes OTA in capitals.
     */
    public static final String mainCheckOtaApi="mainCheckOTA";


    public static final String getAuthApi="GetAuth";
    public static final String bigDataApi="BigData";
    public static final String saveMediaApi="SaveMedia";
    public static final String getCommonParamsApi="GetCommonParams";




    /**
     * Cache data has get and set names only, while once data also has a delete name.
     */
    public static final String getCacheDataApi="GetCacheData";
    public static final String setCacheDataApi="SetCacheData";
    public static final String getOnceDataApi="GetOnceData";
    public static final String setOnceDataApi="SetOnceData";
    public static final String delOnceDataApi="DelOnceData";
    public static final String shareApi="Share";
    public static final String netConnectStateApi="NetConnectState";
    public static final String shareWebPageApi="ShareWebPage";
    public static final String sendEmailApi = "SendEmail";
    public static final String getAppInfoApi= "GetAppInfo";
    public static final String experienceApi= "Experience";
    public static final String getRobotConfigApi= "GetRobotConfig";
    public static final String netConfigSuccessApi="NetConfigSuccess";

}
