/*
 * String constants naming robot parameters. Lookups match on the values, which mix camelCase and
 * snake_case, so use the constants rather than retyped strings.
 */
package com.obrinex.robot.common;

public class RobotParamKeys {
    public static final String APP_LOGIC_ID = "appLogicId";
    public static final String ROBOT_CLASS = "robotClass";
    public static final String ROBOT_MODEL = "robotModel";
    public static final String ROBOT_MODEL_RES = "robotModelRes";
    public static final String ROBOT_RESOURCE = "robotResouce";
    public static final String ROBOT_NICK_NAME = "robotNickName";
    public static final String ROBOT_DEVICE_NAME = "robotDeviceName";
    public static final String HAS_PWD = "hasPwd";
    /**
     * This value and the next four are in snake_case.
     */
    public static final String ROBOT_ONLINE_CHECK = "robot_online_check";
    public static final String ROBOT_FUNCTION_PATH = "robot_function_path";
    public static final String VIDEO_PW_KIND = "video_pw_kind";
    public static final String WEB_PROTOCOL_KIND = "web_protocol_kind";
    public static final String MAIN_ACTIVITY_KIND = "main_activity_kind";
    /**
     * Its value is the all-lowercase "deviceinfo".
     */
    public static final String DEVICE_INFO = "deviceinfo";
    public static final String ROBOT_MODULE = "robotModule";
}
