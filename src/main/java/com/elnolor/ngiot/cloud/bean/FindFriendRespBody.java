/*
 * Gson response body holding a device list under devices, a numeric errno, a message under error
 * and a ret string, each with a getter and a setter. Keys missing from the JSON leave devices,
 * Error and ret null and errno at 0, so callers should check for null before using the list.
 */
package com.elnolor.ngiot.cloud.bean;

import com.google.gson.annotations.SerializedName;

import com.elnolor.ngiot.techcloud.bean.FindFriendRespBodyDevice;

import java.util.List;

public class FindFriendRespBody {
    @SerializedName("devices")
    private List<FindFriendRespBodyDevice> devices;

    public List<FindFriendRespBodyDevice> getDevices() {
        return this.devices;
    }

    @SerializedName("errno")
    private int errno;

    public int getErrno() {
        return this.errno;
    }

    @SerializedName("error")
    private String Error;

    public String getError() {
        return this.Error;
    }

    @SerializedName("ret")
    private String ret;

    public String getRet() {
        return this.ret;
    }

    public void setDevices(List<FindFriendRespBodyDevice> devices) {
        this.devices = devices;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setError(String error) {
        this.Error = error;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Prints ret first and devices last, each device through its own toString.
     */
    @Override
    public String toString() {
        return "FindFriendRespBody{" +
                "ret='" + this.ret + '\'' +
                ", errno=" + this.errno +
                ", Error='" + this.Error + '\'' +
                ", devices=" + this.devices +
                '}';
    }
}
