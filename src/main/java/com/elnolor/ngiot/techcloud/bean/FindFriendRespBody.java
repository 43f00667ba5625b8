/*
 * Gson target for the find-friend response: ret, errno and error carry the call's outcome, and
 * devices holds the found devices as FindFriendRespBodyDevice entries, each turned into a Cid
 * through toBean. Gson fills the fields from the JSON keys in the annotations, and the setters
 * allow building one by hand.
 */
package com.elnolor.ngiot.techcloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindFriendRespBody {
    @SerializedName("ret")
    private String ret;
    /**
     * A primitive int, so a response without errno leaves it at 0 rather than null.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("error")
    private String error;
    /**
     * Stays null when the JSON has no devices key, so iterating it needs a null check.
     */
    @SerializedName("devices")
    private List<FindFriendRespBodyDevice> devices;

    public List<FindFriendRespBodyDevice> getDevices() {
        return devices;
    }

    public int getErrno() {
        return errno;
    }

    public String getError() {
        return error;
    }

    public String getRet() {
        return ret;
    }

    public void setDevices(List<FindFriendRespBodyDevice> devices) {
        this.devices = devices;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "FindFriendRespBody{" +
                "ret='" + ret + '\'' +
                ", errno=" + errno +
                ", Error='" + error + '\'' +
                ", devices=" + devices +
                '}';
    }
}
