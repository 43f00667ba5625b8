/*
 * Groups the device name, device secret and product key into one serializable bean.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AliProductInfo implements Serializable {
    private String devicename;
    /**
     * This field is not transient, so the secret is written out whenever this object is serialized
     * with Java serialization.
     */
    private String devicesecret;
    private String productkey;

    public String getDevicename() {
        return this.devicename;
    }

    public String getDevicesecret() {
        return this.devicesecret;
    }

    public String getProductkey() {
        return this.productkey;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setDevicesecret(String devicesecret) {
        this.devicesecret = devicesecret;
    }

    public void setProductkey(String productkey) {
        this.productkey = productkey;
    }
}
