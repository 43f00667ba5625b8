/*
 * Holds the path, parameter string, timeout and auth flag for one network call. It also keeps the
 * Volley JsonObjectRequest built for that call, so the call can be cancelled through this object
 * later.
 */
package com.elnolor.lib_iot_client;

import com.android.volley.toolbox.JsonObjectRequest;

public class NetRequest {
    public String path;
    public String param;
    private JsonObjectRequest jsonObjectRequest;
    public int timeout;
    public boolean needAuth = true;

    /**
     * Cancelling before setJsonObjectRequest has stored a request does nothing.
     */
    public void cancel() {
        if (jsonObjectRequest != null) {
            jsonObjectRequest.cancel();
        }
    }

    public String getParam() {
        return param;
    }

    public String getPath() {
        return path;
    }

    public int getTimeout() {
        return timeout;
    }


    public void setJsonObjectRequest(JsonObjectRequest jsonObjectRequest) {
        this.jsonObjectRequest = jsonObjectRequest;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
