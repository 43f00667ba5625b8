/* Part of the device-center SDK stand-in (see AddDeviceBiz): the device being added. */
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String linkType;
    public String protocolVersion;
    public String productId;
    public String id;

    @Override
    public String toString() {
        return "DeviceInfo{productKey=" + productKey + ", deviceName=" + deviceName + ", linkType=" + linkType + "}";
    }
}
