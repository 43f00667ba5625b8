/*
 * Holds three strings, productkey, devicename and iotToken, each only stored and returned through
 * plain getters and setters with no checks.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class AliProduct implements Serializable {
    private String productkey ;
    private String devicename ;
    /**
     * Null until setIotToken is called, and no format or length is checked here.
     */
    private String iotToken ;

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
