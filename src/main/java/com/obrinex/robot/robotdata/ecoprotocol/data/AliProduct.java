/*
 * Groups the device name, product key and IoT token into one serializable bean. The fields are set
 * and read without any checks.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AliProduct implements Serializable {
    private String devicename;
    /**
     * Kept as a plain string; whatever the setter stores is returned unchanged.
     */
    private String iotToken;
    private String productkey;

    public String getDevicename() {
        return this.devicename;
    }

    public String getIotToken() {
        return this.iotToken;
    }

    public String getProductkey() {
        return this.productkey;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setIotToken(String iotToken) {
        this.iotToken = iotToken;
    }

    public void setProductkey(String productkey) {
        this.productkey = productkey;
    }
}
