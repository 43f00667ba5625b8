/*
 * Request object for the configuration operation named in apiName, at version 1.0, carrying a
 * business type, device id, token and auth key. Each field is public and has a matching getter and
 * setter, and the setters store values as given with no checks.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//获取设备配置
public class IotConfigurationRequest implements IMTOPDataObject
{
    public String apiName = "mtop.alibaba.aicloud.iot.configuration";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;

    /**
     * bizType, deviceId, token and authKey have no initializer, so they start as null. Unlike
     * CipherCheckRequest and RandomIdRequest, bizType has no "iot" default.
     */
    public String bizType;
    public String deviceId;

    public String token;

    public String authKey;

    public String getApiName()
    {
        return apiName;
    }

    public String getBizType()
    {
        return bizType;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getAuthKey()
    {
        return authKey;
    }

    public String getToken()
    {
        return token;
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

    public void setBizType(String bizType)
    {
        this.bizType = bizType;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setNeedSession(boolean needSession)
    {
        this.needSession = needSession;
    }

    public void setNeedEcode(boolean needEcode)
    {
        this.needEcode = needEcode;
    }

    public void setAuthKey(String authKey)
    {
        this.authKey = authKey;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setApiVersion(String apiVersion)
    {
        this.apiVersion = apiVersion;
    }
}
