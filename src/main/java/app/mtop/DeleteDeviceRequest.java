/*
 * Request object for the delete-device operation named in apiName, at version 1.0, carrying a
 * device id, auth key and token. Each field is public and has a matching getter and setter, and
 * the setters store values as given, null included.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteDeviceRequest implements IMTOPDataObject
{
    public String apiName = "mtop.alibaba.aicloud.iot.deleteDevice";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * The three identifiers start as null and are read back unchanged by their getters.
     */
    public String deviceId = null;
    public String authKey = null;
    public String token = null;


    public String getApiName()
    {
        return apiName;
    }
    public String getToken()
    {
        return token;
    }
    public String getAuthKey()
    {
        return authKey;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getApiVersion()
    {
        return apiVersion;
    }

    public boolean isNeedEcode()
    {
        return this.needEcode;
    }

    public boolean isNeedSession()
    {
        return this.needSession;
    }

    public void setApiName(String apiName)
    {
        this.apiName = apiName;
    }
    public void setToken(String token)
    {
        this.token= token;
    }
    public void setAuthKey(String authKey)
    {
        this.authKey = authKey;
    }

    public void setNeedEcode(boolean needEcode)
    {
        this.needEcode = needEcode;
    }

    public void setNeedSession(boolean needSession)
    {
        this.needSession = needSession;
    }
    public void setDeviceId(String deviceId)
    {
        this.deviceId= deviceId;
    }

    public void setApiVersion(String apiVersion)
    {
        this.apiVersion = apiVersion;
    }
}
