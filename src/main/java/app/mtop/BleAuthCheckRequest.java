/*
 * Request object for the operation named in apiName, at version 1.0, carrying a device id, token,
 * auth key and random id. Each field is public and has a matching getter and setter, and the
 * setters store values as given, null included. Its fields match AuthInfoRequest apart from the
 * apiName default, and it adds randomId to the fields of AuthRandomIdRequest.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BleAuthCheckRequest implements IMTOPDataObject {
    public String apiName = "mtop.alibaba.aicloud.blueToothAuth.authCheckAndGetBleKey";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * All four identifiers start as null until they are set.
     */
    public String deviceId = null;
    public String token = null;
    public String authKey = null;
    public String randomId = null;

    public String getApiName() {
        return apiName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getRandomId() {
        return randomId;
    }

    public String getToken() {
        return token;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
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

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
