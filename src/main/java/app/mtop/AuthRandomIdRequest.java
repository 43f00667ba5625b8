/*
 * Request object for the random-id operation named in apiName, at version 1.0, carrying a device
 * id, token and auth key. Each field is public and has a matching getter and setter, and the
 * setters store values as given with no checks. Unlike BleAuthCheckRequest, it has no randomId
 * field.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

// 蓝牙授权随机ID请求
public class AuthRandomIdRequest  implements IMTOPDataObject {
    public String apiName = "mtop.alibaba.aicloud.blueToothAuth.getAuthRandomId";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true and change only through their setters or a direct write.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * The three identifiers start as null.
     */
    public String deviceId = null;
    public String token = null;
    public String authKey = null;

    public String getApiName() {
        return apiName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthKey() {
        return authKey;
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
