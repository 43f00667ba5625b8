package com.obrinex.econetwork.okhttp;

/**
 * RequestData whose body is set as its params.
 */
public class NetRequest2 extends RequestData {

    public void setParams(String params) {
        setBody(params);
    }
}
