package com.elnolor.lib_iot_client;

public class IOTProductInfo {
    public String appLogicId;
    public String classid;
    public String deviceName;
    public String icon;
    /** Whether the signed-in user has a robot of this model. */
    public boolean isHas;
    public String materialNo;
}
