/*
 * Request object for the device control operation named in apiName, at version 1.0, carrying a
 * device id, auth key, token and business type. Each field is public and has a matching getter and
 * setter, and the setters store values as given with no checks.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//设备操作请求
public class DeviceControlRequest implements IMTOPDataObject{
    public String apiName = "mtop.alibaba.aicloud.iot.deviceControl";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * The three identifiers start as null.
     */
    public String deviceId = null;
    public String authKey = null;
    public String token = null;

    /**
     * Starts as null, unlike the "iot" default in CipherCheckRequest and RandomIdRequest, so a
     * caller must set it to send any value.
     */
    public String bizType = null;

    public String getApiName() {
        return apiName;
    }


    public String getBizType() {
        return bizType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getAuthKey() {
        return authKey;
    }


    public String getApiVersion() {
        return apiVersion;
    }

    public boolean isNeedEcode() {
        return this.needEcode;
    }

    public boolean isNeedSession() {
        return this.needSession;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }



    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
