/*
 * Request object for the user device list operation named in apiName, at version 1.0. It carries
 * only a token and no device id. Each field is public and has a matching getter and setter.
 */
package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserDeviceListRequest implements IMTOPDataObject
{
    public String apiName = "mtop.alibaba.aicloud.iot.getUserDeviceList";
    public String apiVersion = "1.0";
    /**
     * Both flags default to true.
     */
    public boolean needEcode = true;

    public boolean needSession = true;


    /**
     * Starts as null until set.
     */
    public String token = null;


    public String getApiName()
    {
        return apiName;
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

    public void setToken(String token)
    {
        this.token = token;
    }


    public void setNeedEcode(boolean needEcode)
    {
        this.needEcode = needEcode;
    }

    public void setNeedSession(boolean needSession)
    {
        this.needSession = needSession;
    }


    public void setApiVersion(String apiVersion)
    {
        this.apiVersion = apiVersion;
    }
}
