/*
 * Maps each generic device method the panel supports to its wire name, and looks a method up again
 * from that name.
 */
package com.elnolor.lib_iot_client;

/**
 * 目前支持通用设备的方法
 */
public enum AliPanelDeviceMethodName {
    getStatus("getStatus"),//获取设备在线状态
    getProperties("getProperties"),//获取设备的属性值
    setProperties("setProperties"),//设置属性
    invokeService("invokeService");//调用设备的服务

    private final String value;

    private AliPanelDeviceMethodName(final String text) {
        this.value = text;
    }

    /**
     * Compares names case-sensitively. It returns null for an unknown name and for a null
     * argument, so callers must check the result.
     */
    public static AliPanelDeviceMethodName getEnum(String value) {
        AliPanelDeviceMethodName[] enums = AliPanelDeviceMethodName.values();
        for (AliPanelDeviceMethodName e : enums) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }
}
