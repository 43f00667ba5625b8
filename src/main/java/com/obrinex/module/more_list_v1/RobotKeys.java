/*
 * Holds the string keys that name robot settings and list entries, so that callers compare against
 * one shared spelling.
 */
package com.obrinex.module.more_list_v1;

public class RobotKeys {
    public final static String SERVICE_USER_MANUAL = "service_user_manual";
    public final static String CONTROL = "control";
    /**
     * The stored value is spelled support_clean_tpyes, and lookups match that exact string rather
     * than the constant's name.
     */
    public final static String SUPPORT_CLEAN_TYPES = "support_clean_tpyes";
    public final static String MORE_LIST = "more_list";
    public final static String OFF_LINE_MAP = "off_line_map";
    public final static String DIVIDER = "divider";
    public final static String CLEAN_PATH = "clean_path";
    public final static String CLEAN_SPEED = "clean_speed";
    public final static String MOP_MODE = "mop_mode";
    public final static String WATER_YIELD = "water_yield";
    public final static String MOP_FORBID = "mop_forbid";
    public final static String RAG_CHANGE = "rag_change";
    public final static String CARPET = "carpet";
    public final static String BREAK_POINT = "break_point";
    /**
     * The value has no underscore, so it differs from the dnd_mode key that
     * MoreListParser.toDisplayText matches.
     */
    public final static String DND_MODE = "dndmode";
    public final static String AI_RECOGNIZE = "ai_recognize";
    public final static String APPOINTMENT = "appointment";
    public final static String REMOTE_CONTROLLER = "remote_controller";
    public final static String MAP_RESET = "map_reset";
    public final static String MAP_MANAGERMENT = "map_managerment";
    public final static String WORK_LOG = "work_log";
    public final static String CONSUMABLES = "consumables";
    public final static String FIND_ME = "findme";
    public final static String DEEBOT_VOICE = "deebot_voice";
    /**
     * Its value equals the rename case of MoreListParser.toDisplayText, which returns the payload
     * unchanged.
     */
    public final static String RENAME = "rename";
    public final static String ROBOT_INFO = "robot_info";
    public final static String USER_MENU = "user_menu";
    public final static String SENIOR_FUNC = "senior_func";
    /**
     * The value contains a doubled underscore, which must be kept when matching.
     */
    public final static String MAPMANAGE_WIFIMAP_FUNC = "mapmanage_wifimap__func";
    public final static String WIFIMAP_FUNC = "wifimap_func";
    public final static String SENIOR_GUIDE = "senior_guide";
    public final static String AREA_UNIT_CONVERT = "area_unit_convert";
    public final static String CARPET_FUNC = "carpet_func";



    /**
     * These four fields are not final, so any code can reassign them at runtime, and every later
     * reader sees the new value.
     */
    public static String ADD_ROBOT = "addRobot";
    public static String ROBOT_MESSAGE = "robotMessage";
    public static String ROBOT_SHARE = "robotShare";
    public static String ROBOT_SHARE_MESSAGE = "robotShareMessage";
    /**
     * This value is advance_mode, while toDisplayText matches adavance_mode, so passing this value
     * there reaches the empty-key lookup.
     */
    public final static String ADVANCE_MODE = "advance_mode";

    public final static String VIDEO_LIVE = "video_live";
    public final static String AI_PRIVACY = "ai_privacy";
    public final static String MULTI_MAP = "multi_map";
    public final static String VWALL_MOP_FORBID = "vwall_mop_forbid";

}
