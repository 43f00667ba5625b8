/*
 * Describes one device with product and icon names, product id, locale, description, room and
 * scene names, a device key, MAC address, category code, a position, a signal value, online and
 * selected flags, and its GroupEntry list. Every accessor reads or writes a single field directly,
 * so a change made through a setter is visible to anyone holding the same record.
 */
package datasource.bean;

import java.util.List;

public class DeviceRecord {

    private String iconName;
    private String productName;
    /**
     * signal, position and categoryCode are ints that read 0 when unset.
     */
    private int signal;
    private String productId;
    private String locale;
    private String description;
    /**
     * online and selected default to false and are independent: setting one never changes the
     * other.
     */
    private boolean online;
    private int position;
    private String roomName;
    private String sceneName;
    private String deviceKey;
    private int categoryCode;
    private String macAddress;
    /**
     * Null until setGroupEntries runs. The setter keeps the caller's list, so later edits to that
     * list show through getGroupEntries.
     */
    private List<GroupEntry> groupEntries = null;
    private boolean selected;

    /**
     * Setters and getters are not grouped by field, so find a field's pair by its name rather than
     * by where it sits.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setGroupEntries(List<GroupEntry> groupEntries) {
        this.groupEntries = groupEntries;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getIconName() {
        return iconName;
    }

    public int getPosition() {
        return position;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getLocale() {
        return locale;
    }

    public String getProductId() {
        return productId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public Object getDeviceKey() {
        return deviceKey;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public String getDescription() {
        return description;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public List<GroupEntry> getGroupEntries() {
        return groupEntries;
    }

    public int getSignal() {
        return signal;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
