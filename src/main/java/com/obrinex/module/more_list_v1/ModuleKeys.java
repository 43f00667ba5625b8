package com.obrinex.module.more_list_v1;

/**
 * Identifiers compared with config values. RENAME is matched against an item key, ignoring case,
 * and routes that item to robot info. USER_MENU is matched against an item's route, not its key.
 * The message, share and add-robot keys are not final, so they can be reassigned at runtime and
 * are not compile-time constants.
 */
public class ModuleKeys {

    /**
     * 机器人信息的静态标识值
     */
    public static final String ROBOT_INFO = "robot_info";
    /**
     * 扫地机器人查找的静态标识值
     */
    public static final String FIND_ME = "findme";
    /** App开启的消息字段的key值 */
    public static String ROBOT_MESSAGE_KEY = "robotMessage";
    /** App开启的共享字段的key值 */
    public static String ROBOT_SHARE_KEY = "robotShare";
    /** App开启的共享消息字段的key值 */
    public static String ROBOT_SHARE_MESSAGE_KEY = "robotShareMessage";
    /** 设备添加的字段的key */
    public static String ADD_ROBOT_KEY = "addRobot";

    public static final String SERVICE_USER_MANUAL = "service_user_manual";

    public static final String SUPPORT_CLEAN_TYPES = "support_clean_tpyes";
    /** 更多列表中分割栏值 */
    public static final String DIVIDER = "divider";
    /** 更多列表中Mode的item key值 */
    public static final String ADVANCE_MODE = "advance_mode";
    /** 更多列表中Path的item key值 */
    public static final String CLEAN_PATH = "clean_path";
    /** 更多列表中Speed的item key值 */
    public static final String CLEAN_SPEED = "clean_speed";
    /** 更多列表中水量的item key值 */
    public static final String WATER_YIELD = "water_yield";
    /** 更多列表中拖地模式的item key值 */
    public static final String MOP_MODE = "mop_mode";
    /** 更多列表中拖地禁区的item key值 */
    public static final String MOP_FORBID = "mop_forbid";
    /** 更多列表中地毯功能的item key值 */
    public static final String CARPET_FUNC = "carpet_func";
    /** 更多列表中地毯的item key值 */
    public static final String CARPET = "carpet";
    /** 更多列表中离线地图的item key值 */
    public static final String OFF_LINE_MAP = "off_line_map";
    /** 更多列表中断点清扫的item key值 */
    public static final String BREAK_POINT = "break_point";
    /** 更多列表中视频直播的item key值 */
    public static final String VIDEO_LIVE = "video_live";
    /** 更多列表数据的标记 */
    public static final String MORE_LIST = "more_list";
    /** 更多列表中拖布换新的item key值 */
    public static final String RAG_CHANGE = "rag_change";
    /** 更多列表中勿扰模式的item key值 */
    public static final String DND_MODE = "dndmode";
    /** 更多列表中地图管理的item key值 */
    public static final String MAP_MANAGEMENT = "map_managerment";
    /** 更多列表中WIFI 地图功能的item key值 */
    public static final String WIFIMAP_FUNC = "wifimap_func";
    /** 更多列表中地图重置的item key值 */
    public static final String MAP_RESET = "map_reset";
    /** 更多列表中模拟遥控器的item key值 */
    public static final String REMOTE_CONTROLLER = "remote_controller";
    /** 更多列表中控制的item key值 */
    public static final String CONTROL = "control";
    /** 更多列表中预约的item key值 */
    public static final String APPOINTMENT = "appointment";
    /** 更多列表中AI图像识别的item key值 */
    public static final String AI_RECOGNIZE = "ai_recognize";
    /** 更多列表中AI隐私保护的item key值 */
    public static final String AI_PRIVACY = "ai_privacy";
    /** 更多列表中多地图的item key值 */
    public static final String MULTI_MAP = "multi_map";
    /** 更多列表中拖布禁区的item key值 */
    public static final String VWALL_MOP_FORBID = "vwall_mop_forbid";
    /** 设备地图管理，WIFI 地图的 Key 值 */
    public static final String MAPMANAGE_WIFIMAP_FUNC = "mapmanage_wifimap__func";
    /** 更多列表中高级引导的item key值 */
    public static final String SENIOR_GUIDE = "senior_guide";
    /** 更多列表中高级功能的item key值 */
    public static final String SENIOR_FUNC = "senior_func";
    /** 更多列表中工作日志的item key值 */
    public static final String WORK_LOG = "work_log";
    /** 更多列表中用户菜单的item key值 */
    public static final String USER_MENU = "user_menu";
    /** 更多列表中耗材的item key值 */
    public static final String CONSUMABLES = "consumables";
    /** 更多列表中机器声音的item key值 */
    public static final String DEEBOT_VOICE = "deebot_voice";
    /** 更多列表中设备重命名的item key值 */
    public static final String RENAME = "rename";
    /** 更多列表中面积单位转换的item key值 */
    public static final String AREA_UNIT_CONVERT = "area_unit_convert";
}
