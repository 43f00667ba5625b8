/*
 * Serializable record of a logged-in device's ids and its token source.
 */
package com.elnolor.lib_iot_client;

import java.io.Serializable;

public class CustomDeviceInfo implements Serializable {
    //登录设备的信息
    public String did;
    public String sn;
    public String mid;

    public String  tokenFrom;
}
