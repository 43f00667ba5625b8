/*
 * Holds productkey, devicename and devicesecret strings with plain accessors, and differs from
 * AliProduct only in carrying devicesecret in place of iotToken.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * 阿里云信息
 */
public class AliProductInfo implements Serializable {
    private String productkey ;
    private String devicename ;
    /**
     * Kept as a plain field and returned as is by getDevicesecret.
     */
    private String devicesecret ;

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
