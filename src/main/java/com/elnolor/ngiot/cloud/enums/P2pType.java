/*
 * Pairs each P2P type constant with a one-letter code returned by getStr.
 */
package com.elnolor.ngiot.cloud.enums;

public enum P2pType {
    p2pReq("q"), p2pDataResp("p"), p2pErrResp("e"), p2pMsg("m");

    private String str;

    public String getStr() {
        return str;
    }

    P2pType(String s) {
        this.str = s;
    }
}
