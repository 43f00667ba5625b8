/*
 * Holds a device's key and display name, plus shared string keys used to store or look up device
 * data.
 */
package device;

public class DeviceInfo2 {
    public static final String DEVICE_ONE_KEY = "deviceOne";
    public static final String DEVICE_MORE_READ_KEY = "deviceMoreRead";
	public static final String DEVICE_MORE_UNREAD_KEY = "deviceMoreUnRead";
	public static final String DEVICE_SIZE_KEY = "deviceSize";
    /**
     * Public and mutable with no accessors; only the name goes through a getter and setter.
     */
    public String deviceKey;
	private String deviceName;

	public DeviceInfo2(String deviceKey, String deviceName) {
		this.deviceKey = deviceKey;
		this.deviceName = deviceName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
