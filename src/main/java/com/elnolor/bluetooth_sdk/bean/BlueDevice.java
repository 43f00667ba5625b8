package com.elnolor.bluetooth_sdk.bean;

/** A device found by a scan, as the page gets it: {"name": ..., "mac": ...}. */
public class BlueDevice {
    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
