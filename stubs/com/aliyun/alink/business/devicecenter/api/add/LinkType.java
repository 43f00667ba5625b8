/* Part of the device-center SDK stand-in (see AddDeviceBiz): how credentials reach the device. */
package com.aliyun.alink.business.devicecenter.api.add;

public enum LinkType {
    ALI_BROADCAST("ForceAliLinkTypeBroadcast"),
    ALI_SOFT_AP("ForceAliLinkTypeSoftAP");

    private final String name;

    LinkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
