/*
 * Mutable MTOP request description whose defaults name a passthrough API at version "1.0", with
 * login and session both off. Each field has its own getter and setter, so callers change only
 * what differs from the defaults.
 */
package com.aliyun.iotx.linkvisual.apiclient.mtopapi;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRequest implements IMTOPDataObject {
    private String apiName = "mtop.alibaba.aicloud.iotApp.aliyunPassthrough";
    private String version = "1.0";
    private boolean needLogin = false;
    private boolean needSession = false;
    /**
     * data and extData stay null until set, so a request with a body needs setData before it is
     * sent.
     */
    private String data = null;
    private String extData = null;

    public String getApiName() {
        return apiName;
    }

    public String getData() {
        return data;
    }

    public String getExtData() {
        return extData;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
