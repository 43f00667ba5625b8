/*
 * Mutable status record for a device, with string fields tag, type, label, version and mid and int
 * fields volume, speed, status, code, mode, state, sub, level and power. Values are stored and
 * returned through plain accessors, with no checks or derived values.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class DeviceStatus {
    private String tag;

    private String type;

    /**
     * Every int field starts at 0, so a status that was never set cannot be told apart from one
     * that reports zero.
     */
    private int volume;

    private int speed;

    private int status;

    private int code;

    private int mode;

    private int state;

    private int sub;

    private String label;

    private String version;

    private int level;

    private int power;

    /** The map the request is about. */
    private String mid;

    public String getTag() {
        return tag;
    }

    public int getVolume() {
        return volume;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public int getSub() {
        return sub;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public int getSpeed() {
        return speed;
    }

    public int getLevel() {
        return level;
    }

    public String getVersion() {
        return version;
    }

    public String getLabel() {
        return label;
    }

    public int getPower() {
        return power;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Stores any int as given; no range is enforced, so negative or out-of-scale volumes are kept
     * unchanged.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

}
