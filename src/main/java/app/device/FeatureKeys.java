/*
 * String keys naming app feature and menu entries. Lookups compare these values exactly, so the
 * value, not the field name, is what callers must match.
 */
package app.device;

public class FeatureKeys {

    public static final String ROBOT_INFO = "robot_info";
    public static final String FIND_ME = "findme";
    public static final String SENIOR_FUNC = "senior_func";
    public static final String CARPET_FUNC = "carpet_func";
    public static final String WIFIMAP_FUNC = "wifimap_func";
    public static final String MAP_RESET = "map_reset";
    public static final String AI_RECOGNIZE = "ai_recognize";
    public static final String VIDEO_LIVE = "video_live";
    public static final String AI_PRIVACY = "ai_privacy";
    /**
     * MULTI_MAP holds "multi_map" and MULTIMAP holds "multimap". They are separate keys, not
     * aliases.
     */
    public static final String MULTI_MAP = "multi_map";
    public static final String VWALL_MOP_FORBID = "vwall_mop_forbid";
    public static final String MAPMANAGE_WIFIMAP_FUNC = "mapmanage_wifimap__func";
    public static final String SENIOR_GUIDE = "senior_guide";
    public static final String AREA_UNIT_CONVERT = "area_unit_convert";
    public static final String MULTIMAP = "multimap";
    /**
     * These four fields are not final, so any code can reassign them at run time. They are not
     * compile-time constants either: they cannot serve as switch case labels, and each read
     * fetches the current value.
     */
    public static String ADD_ROBOT = "addRobot";
    public static String ROBOT_MESSAGE = "robotMessage";
    public static String ROBOT_SHARE = "robotShare";
    public static String ROBOT_SHARE_MESSAGE = "robotShareMessage";
    public static final String SERVICE_USER_MANUAL = "service_user_manual";
    public static final String CONTROL = "control";
    public static final String SUPPORT_CLEAN_TYPES = "support_clean_tpyes";
    public static final String MORE_LIST = "more_list";
    public static final String OFF_LINE_MAP = "off_line_map";
    public static final String DIVIDER = "divider";
    public static final String CLEAN_PATH = "clean_path";
    /**
     * Shares its name with RobotProtocol.CLEAN_SPEED, whose value is "cleanSpeed". Qualify the
     * class when both are in scope.
     */
    public static final String CLEAN_SPEED = "clean_speed";
    public static final String WATER_YIELD = "water_yield";
    public static final String MOP_FORBID = "mop_forbid";
    public static final String MOP_CHANGE_REMIND = "mop_change_remind";
    /**
     * CARPET ("carpet") and CARPET_FUNC ("carpet_func") are separate keys, as are WIFIMAP_FUNC and
     * MAPMANAGE_WIFIMAP_FUNC.
     */
    public static final String CARPET = "carpet";
    public static final String BREAK_POINT = "break_point";
    public static final String DND_MODE = "dndmode";
    public static final String APPOINTMENT = "appointment";
    public static final String REMOTE_CONTROLLER = "remote_controller";
    public static final String MAP_MANAGEMENT = "map_managerment";
    public static final String WORK_LOG = "work_log";
    public static final String CONSUMABLES = "consumables";
    public static final String DEEBOT_VOICE = "deebot_voice";
    public static final String RENAME = "rename";
    public static final String USER_MENU ="user_menu";
}
