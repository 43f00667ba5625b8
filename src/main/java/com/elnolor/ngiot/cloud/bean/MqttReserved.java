/*
 * Gson pair of strings under the keys fv and wv, with getters, setters and two constructors; the
 * no-argument one leaves both fields null.
 */
package com.elnolor.ngiot.cloud.bean;

import com.google.gson.annotations.SerializedName;

public class MqttReserved {
    @SerializedName("fv")
    private String fv;

    public String getFv() {
        return this.fv;
    }

    @SerializedName("wv")
    private String wv;

    public String getWv() {
        return this.wv;
    }

    public void setFv(String fv) {
        this.fv = fv;
    }

    public void setWv(String wv) {
        this.wv = wv;
    }

    public MqttReserved() {
    }

    public MqttReserved(String fv, String wv) {
        this.fv = fv;
        this.wv = wv;
    }


    /**
     * Labels the fields in upper case, unlike their JSON keys.
     */
    @Override
    public String toString() {
        return "MqttReserved{" +
                "FV='" + this.fv + '\'' +
                ", WV='" + this.wv + '\'' +
                '}';
    }
}
