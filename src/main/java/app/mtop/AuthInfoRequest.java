/*
 * Request object for the remote operation named in apiName, at version 1.0, carrying a device id,
 * token, auth key and random id. Every field is public and has a matching getter and setter, so
 * reading or writing through either route gives the same value. The setters store their argument
 * as given, null included, without checks.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//授权信息
public class AuthInfoRequest implements IMTOPDataObject {
    public String apiName = "mtop.alibaba.aicloud.common.getInfoByAuthInfo";
    public String apiVersion = "1.0";
    /**
     * Both flags start as true and stay true unless a caller sets them false.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * All four identifiers start as null and keep that value until they are set.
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

    public String getRandomId() {
        return randomId;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setToken(String token) {
        this.token = token;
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


    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
