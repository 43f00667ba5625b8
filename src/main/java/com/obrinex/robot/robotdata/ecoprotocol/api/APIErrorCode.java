/*
 * Integer result codes that an API call or the robot can report: two timeouts, plus the
 * low-battery and return-on-charger failures. These are boxed values above 127, so compare them
 * with equals and not ==.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

public class APIErrorCode {
    //当接口调用，返回的code = 10004的时候代表等待超时
    public static final Integer IOT_RESP_TIMEOUT = 10004;
    //设备超时，机器人响应超时
    public static final  Integer DEVICE_RESP_TIMEOUT = 30000;
    public static final Integer RESPFAILED_LOW_BATTERY = 30006;
    public static final Integer RESPFAILED_RETURN_ON_CHARGER = 30007;

}
