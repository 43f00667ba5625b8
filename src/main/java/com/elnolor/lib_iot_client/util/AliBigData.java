/*
 * Plain data holder with three string fields (status, result and error code info) that are set and
 * read through accessors, with no checks on their values. The public constant is a string whose
 * value equals its own name.
 */
package com.elnolor.lib_iot_client.util;

public class AliBigData {
    public static final String EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS = "EVENT_ECO_AND_ALI_FEI_YAN_IS_LOGIN_SUCCESS";
    private String errorCodeInfo;
    private String result;
    private String status;

    public String getErrorCodeInfo() {
        return this.errorCodeInfo;
    }

    public String getResult() {
        return this.result;
    }

    public String getStatus() {
        return this.status;
    }

    public void setErrorCodeInfo(String errorCodeInfo) {
        this.errorCodeInfo = errorCodeInfo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
