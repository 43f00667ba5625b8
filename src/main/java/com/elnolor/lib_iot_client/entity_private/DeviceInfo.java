/*
 * Serializable holder for a device's jid, source IP, type and verify key, with plain getters and
 * setters. The public field c has no accessor.
 */
package com.elnolor.lib_iot_client.entity_private;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String jid;
    private String srcIp;
    public String c;
    private String deviceType;
    private String verifyKey;

    public String getDeviceType() {
        return deviceType;
    }

    public String getJid() {
        return jid;
    }

    public String getSrcIp() {
        return srcIp;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setSrcIp(String srcIp) {
        this.srcIp = srcIp;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }
}
