/*
 * String keys for robot details, password and online flags, page kinds, device info and MQTT
 * connection status. Any code that reads or writes an entry must use the same string value, since
 * that value alone identifies the entry.
 */
package com.obrinex.robot.common;

public class RobotInfoKeys {

    public static final String KEY_APP_LOGIC_ID = "appLogicId";
    public static final String KEY_ROBOT_CLASS = "robotClass";
    public static final String KEY_ROBOT_MODEL = "robotModel";
    public static final String KEY_ROBOT_MODEL_RES = "robotModelRes";
    /**
     * Entries use this exact value text, which differs from the constant's name.
     */
    public static final String KEY_ROBOT_RESOURCE = "robotResouce";


    public static final String KEY_ROBOT_NICK_NAME = "robotNickName";
    public static final String KEY_ROBOT_DEVICE_NAME = "robotDeviceName";
    public static final String KEY_HAS_PWD = "hasPwd";

    public static final String KEY_ROBOT_ONLINE_CHECK = "robot_online_check";
    public static final String KEY_ROBOT_FUNCTION_PATH = "robot_function_path";


    public static final String KEY_VIDEO_PW_KIND = "video_pw_kind";
    public static final String KEY_WEB_PROTOCOL_KIND = "web_protocol_kind";
    public static final String KEY_MAIN_ACTIVITY_KIND = "main_activity_kind";
    public static final String KEY_DEVICE_INFO = "deviceinfo";
    public static final String KEY_ROBOT_MODULE = "robotModule";

    public static final String KEY_IOT_MQTT_CON_STATUS = "iot_mqtt_con_status";
}
