/*
 * Holds a device's descriptive strings as plain properties, with no validation or normalization;
 * each one reads null until its setter is called.
 */
package com.obrinex.u2.robotdata.wrapper;

public class Labels {
    private String nickname;
    private String firmware;
    private String serialNumber;

    public String getNickname() {
        return nickname;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
