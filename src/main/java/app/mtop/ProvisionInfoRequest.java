/*
 * Request object for the provisioning info operation named in apiName, at version 1.0, carrying
 * only a device id and auth key. Unlike most requests here, it has no token field. Each field is
 * public and has a matching getter and setter.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//获取配网信息
public class ProvisionInfoRequest implements IMTOPDataObject {
    public String apiName = "mtop.alibaba.aicloud.sigMesh.getProvisionInfo";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * deviceId and authKey start as null.
     */
    public String deviceId = null;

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


    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
