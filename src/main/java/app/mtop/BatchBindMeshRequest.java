/*
 * Request object for the batch mesh binding operation named in apiName, at version 1.0. It carries
 * a device id and a JSONArray of devices, with public fields and matching getters and setters. It
 * has no token or auth key field.
 */
package app.mtop;

import com.alibaba.fastjson.JSONArray;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BatchBindMeshRequest implements IMTOPDataObject {
    public String apiName = "mtop.alibaba.ai.IotAppService.batchBindMeshDevices";
    public String apiVersion = "1.0";
    public boolean needEcode = true;

    public boolean needSession = true;

    public String deviceId = null;

    /**
     * Starts as null. setDevices keeps the caller's array reference, so later changes the caller
     * makes to that array show through getDevices.
     */
    public JSONArray devices;

    public String getApiName() {
        return apiName;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public JSONArray getDevices() {
        return devices;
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


    public void setDevices(JSONArray devices) {
        this.devices = devices;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
