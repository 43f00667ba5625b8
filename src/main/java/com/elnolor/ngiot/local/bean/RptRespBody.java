package com.elnolor.ngiot.local.bean;

/** The answer to a local report: 0 when the peer took it. */
public class RptRespBody {
    private final int code;

    public RptRespBody(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
