/*
 * Holds one snapshot of device status as plain getters and setters, with no validation and no
 * derived values. The numeric fields are boxed Integers, so a value that was never set reads as
 * null rather than 0, and callers that unbox them need a null check first.
 */
package com.obrinex.u2.robotdata.status;

public class DeviceStatus {

    private String label;
    private Integer battery;
    private Integer speed;
    private Integer volume;
    private Integer waterLevel;

    private String statusText;
    private String versionName;

    private String messageText;
    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    private String timestamp;

    public Integer getSpeed() {
        return speed;
    }

    public String getLabel() {
        return label;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Integer getWaterLevel() {
        return waterLevel;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getBattery() {
        return battery;
    }

    public Integer getVolume() {
        return volume;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWaterLevel(Integer waterLevel) {
        this.waterLevel = waterLevel;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
