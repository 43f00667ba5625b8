/*
 * Maps four cloud constants to two-letter codes such as "cn" or "eu", read through getStr.
 */
package com.elnolor.ngiot.cloud.enums;

/**
 * describe:  cloud config
 */

public enum DC {
    DCHangZhou("cn"),
    DCNorthAmerica("na"),
    DCEastAsia("as"),
    DCEurope("eu");

    private String str;

    public String getStr() {
        return str;
    }

    DC(String s) {
        this.str = s;
    }
}
