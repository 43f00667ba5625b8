/*
 * Request object for the cipher check operation named in apiName, at version 1.0, carrying a
 * device id, token, auth key, random id and business type. Each field is public and has a matching
 * getter and setter, and the setters store values unchecked. It has the same fields as
 * RandomIdRequest plus randomId, and both share the same bizType default.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//校验密文并获取密钥
public class CipherCheckRequest implements IMTOPDataObject {
    public String apiName = "mtop.alibaba.aicloud.deviceTripleAuth.cipherCheckThenGetKey";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * The four identifiers start as null.
     */
    public String deviceId = null;
    public String token = null;
    public String authKey = null;
    public String randomId = null;
    /**
     * Defaults to "iot", unlike DeviceControlRequest, where bizType starts as null. A caller that
     * never sets it gets "iot".
     */
    public String bizType = "iot";

    public String getApiName() {
        return apiName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getBizType() {
        return bizType;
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

    public void setBizType(String bizType) {
        this.bizType = bizType;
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
