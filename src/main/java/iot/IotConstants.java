/*
 * Fixed Iot service name, API version, region, endpoint host and log tag for the service calls.
 */
package iot;

public class IotConstants {
	public static final String IOT_SERVICE_NAME = "Iot";
	public static final String DATE_VERSION = "2017-04-20";
	public static final String REGION_ID = "cn-shanghai";
	public static final String ENDPOINT_HOST = "iot-auth.cn-shanghai.aliyuncs.com";

	public static final String LOG_TAG = "[ITC]";
}
