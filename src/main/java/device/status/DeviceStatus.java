/*
 * Plain mutable holder for one device's reported values, with a getter and a setter per field and
 * no other logic.
 */
package device.status;

public class DeviceStatus {

    /**
     * Strings start as null and ints as 0 until set, so a getter returning 0 cannot tell an unset
     * field from a reported zero.
     */
    private String deviceId;

    /**
     * status and state are independent fields; setting one never changes the other.
     */
    private int status;

    private int state;

    private int errorCode;

    private int battery;

    private int waterLevel;

    private int fanSpeed;

    private String firmwareVersion;

    private String hardwareVersion;

    private int volume;

    private int cleanMode;

    private String deviceKey;

    /**
     * cleanArea is an int like the other counters, so fractional values cannot be stored.
     */
    private int cleanArea;




    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public int getCleanArea() {
        return cleanArea;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getVolume() {
        return volume;
    }

    public int getState() {
        return state;
    }

    public int getWaterLevel() {
        return waterLevel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public int getBattery() {
        return battery;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters store values as given, with no range, null or consistency checks, so any int or null
     * is accepted.
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setCleanArea(int cleanArea) {
        this.cleanArea = cleanArea;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWaterLevel(int waterLevel) {
        this.waterLevel = waterLevel;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
