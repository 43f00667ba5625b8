/*
 * Holds a device name, a devicesecret and a product key as strings that start null and change only
 * through the setters. It has no constructor beyond Java's default one.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AliProductInfo implements Serializable {
    private String devicename;
    private String devicesecret;
    private String productkey;

    public String getDevicename() {
        return devicename;
    }

    public String getDevicesecret() {
        return devicesecret;
    }

    public String getProductkey() {
        return productkey;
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
