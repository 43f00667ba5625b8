/*
 * Holds a device name, an iotToken and a product key as three mutable strings. AliProductInfo
 * keeps the same name and key but has a devicesecret in place of the token.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AliProduct implements Serializable {
  private String devicename;
  private String iotToken;
  private String productkey;
    public String getDevicename() {
        return devicename;
    }

    public String getIotToken() {
        return iotToken;
    }

    public String getProductkey() {
        return productkey;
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
