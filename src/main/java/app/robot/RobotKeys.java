/*
 * String keys handed to the Bridge: AREA, LANG, UID and UCUID are passed to getValue, while
 * CHANGE_AREA, UPDATE_APP and IOT_LOGIN_SUCCESS are passed to openPage.
 */
package app.robot;

public class RobotKeys {
    public static final String AREA = "area";
    public static final String LANG = "lang";
    public static final String UID = "uid";
    public static final String UCUID = "ucuid";
    public static final String CHANGE_AREA = "change_area";
    public static final String UPDATE_APP = "update_app";
    public static final String IOT_LOGIN_SUCCESS = "iot_login_succees";

    /**
     * Keys for robot and shared-robot message info, unread counts, message clicks and version
     * updates.
     */
    public static final String GET_ROBOT_MSG_INFO = "get_robot_msg_info";
    public static final String GET_ROBOTSHARE_MSG_INFO = "get_robotshare_msg_info";
    public static final String GET_ROBOT_MSG_UNREAD = "get_robot_msg_unread";
    public static final String GET_ROBOTSHARE_MSG_UNREAD = "get_robotshare_msg_unread";
    public static final String KEY_ROBOTMESSAGE_CLICK = "key_robotmessage_click";
    public static final String KEY_VERSION_UPDATE = "key_version_update";
}
