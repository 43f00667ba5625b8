/*
 * Describes one passthrough call: a default API name with version "1.0", flags that default to
 * needing neither a session nor ecode, and two string fields, data and extParams, that stay null
 * until set. Every field has a plain getter and setter, so a caller can override any default
 * before the request is sent.
 */
package com.aliyun.iotx.linkvisual.apiclient.passthrough;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PassthroughRequest implements IMTOPDataObject {
    /**
     * Default target API; setApiName replaces it to send the request to a different API.
     */
    private String apiName = "mtop.alibaba.aicloud.iotApp.aliyunPassthrough";
    private String apiVersion = "1.0";
    private boolean needSession = false;
    private boolean needEcode = false;

    private String data = null;
    private String extParams = null;

    public PassthroughRequest() {
    }

    public String getApiName() {
        return apiName;
    }

    public String getData() {
        return data;
    }

    public String getExtParams() {
        return extParams;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
