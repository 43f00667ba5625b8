/*
 * Serializable record of one scanned network. BSSID, signal, encryption, channel and a selection
 * flag are stored and returned as given, while the SSID is kept Base64-encoded and only decoded
 * when read.
 */
package com.obrinex.module.wifi_config_v1.entity;

import logging.ErrorLogger;

import android.util.Base64;

import java.io.Serializable;

public class WifiScanResult implements Serializable {
    private String ssid;
    private String bssid;
    private int signal;
    private String encryption;
    private int channel;
    private boolean selected;

    public WifiScanResult() {
    }

    public String getBssid() {
        return this.bssid;
    }

    public int getChannel() {
        return this.channel;
    }

    public String getEncryption() {
        return this.encryption;
    }

    public int getSignal() {
        return this.signal;
    }

    /**
     * Decodes the stored SSID with Base64 flag 0 (DEFAULT) into a string in the platform charset.
     * A null SSID or malformed Base64 is logged and yields an empty string instead of throwing.
     */
    public String getSsid() {
        try {
            return new String(Base64.decode(this.ssid.getBytes(), 0));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
