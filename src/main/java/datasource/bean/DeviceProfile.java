/*
 * Stores descriptive facts about one device: hardware and firmware versions, a nickname, room and
 * location, a product key, serial number, icon URL and a signal strength. Each getter returns the
 * stored field and each setter replaces it, with no checks on format or range.
 */
package datasource.bean;

public class DeviceProfile {

    /**
     * Every string field starts null, and no setter rejects null or empty input.
     */
    private String hardwareVersion;
    private String nickname;
    private String room;
    private String firmwareVersion;
    private String location;
    private String productKey;
    /**
     * The only primitive field; it reads 0 when never set, so an unset strength cannot be told
     * apart from a reading of zero.
     */
    private int signalStrength;
    private String serialNumber;
    private String iconUrl;

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoom() {
        return room;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getLocation() {
        return location;
    }

    public String getProductKey() {
        return productKey;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
