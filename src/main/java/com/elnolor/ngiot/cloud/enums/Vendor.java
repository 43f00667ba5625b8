/*
 * Pairs each vendor constant with a two-letter code returned by getStr.
 */
package com.elnolor.ngiot.cloud.enums;

public enum Vendor {
    VendorCN("cn"),
    VendorWW("ww")
    ;

    private String str;

    public String getStr() {
        return str;
    }

    Vendor(String str){
        this.str = str;
    }
}
