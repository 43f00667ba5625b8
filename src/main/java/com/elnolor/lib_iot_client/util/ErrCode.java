package com.elnolor.lib_iot_client.util;

/**
 * Error codes all lie in the range 10000..10026. They are plain public static ints, not final, so
 * every code path reads whatever value is current at that moment.
 */
public class ErrCode {
    public static int comErr = 10000;
    public static int resultDataErr = 10001;
    public static int jsonDataErr = 10002;
    public static int rmsgloginFail = 10003;
    public static int ctlSendTimeout = 10004;
    public static int ctlSendCancle = 10005;
    public static int SmartConfigNetTimeout = 10006;
    public static int SmartConfigNetPermisionDenied_adduser = 10007;
    public static int SmartConfigNetPermisionDenied_SetAC = 10008;
    public static int SmartConfigNetPermisionDenied_SetAccessControl = 10009;
    public static int SmartConfigNetPermisionDenied_PingTimeOut = 10010;
    public static int SmartConfigNetPermisionDenied_AddDeviceFail = 10011;

    /**
     * iot sdk not login
     */
    public static int IOT_SDK_NOT_LOGIN = 10012;
    /**
     * Callers compare these numbers, so each value must stay unique when one is added or
     * renumbered.
     */
    public static int SmartConfigNet_Device_Not_Match = 10013;
    /**
     * ROUTER CONNECT FAIL
     */
    public static int SmartConfigNet_SCM_ROUTER_CONNECT_FAIL = 10014;
    /**
     * DEVICE CONFIG FAIL
     */
    public static int SmartConfigNet_SCM_DEVICE_CONFIG_FAIL = 10015;
    /**
     * Connect AP FAIL
     */
    public static int SmartConfigNet_Connect_Ap_FAIL = 10016;
    /**
     * APM_DEVICE_CONFIG_FAIL
     */
    public static int SmartConfigNet_APM_DEVICE_CONFIG_FAIL = 10017;
    /**
     * APM_ROUTER_CONNECT_FAIL
     */
    public static int SmartConfigNet_APM_ROUTER_CONNECT_FAIL = 10018;
    /**
     * Scan Wifi Fail
     */
    public static int SmartConfigNet_Scan_Wifi_FAIL = 10019;
    /**
     * NO Connection error
     */
    public static int NoConnectionError = 10020;
    /**
     * NetWork Error
     */
    public static int NetworkError = 10021;
    /**
     * Timeout Error
     */
    public static int TimeoutError = 10022;
    /**
     * ServerError
     */
    public static int ServerError = 10023;
    /**
     * device config request wrong wifi info
     */
    public static int ConfigWrongWifi = 10026;
    /**
     * device config request another arr
     */
    public static int ConfigAnotherRequestArr = 10024;
    /**
     * device config request end
     */
    public static int ConfigRequestEnd = 10025;
}
