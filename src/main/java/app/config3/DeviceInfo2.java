package app.config3;

/**
 * Shared static holder whose fields all start as null.
 */
public final class DeviceInfo2 {

    //IOT设备信息
    public static String deviceId;
    public static String deviceName;
    public static String deviceModel;
    public static String country;
    public static String language;
}
