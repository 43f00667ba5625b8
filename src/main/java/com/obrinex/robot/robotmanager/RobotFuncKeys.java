/*
 * Holds the string keys that name robot features and pages. The routers compare an incoming path
 * against these values with equals, so a key must match the caller's string exactly, including
 * case.
 */
package com.obrinex.robot.robotmanager;

public class RobotFuncKeys {
  /**
   * The values, not the constant names, are what callers match on.
   */
  public static final String USER_MENU = "user_menu";

  public static final String ROBOT_INFO = "robot_info";

  public static final String FIND_ME = "findme";

  public static final String SENIOR_FUNC = "senior_func";

  public static final String CARPET_FUNC = "carpet_func";

  public static final String WIFIMAP_FUNC = "wifimap_func";

  public static final String MAP_RESET = "map_reset";

  public static final String AI_RECOGNIZE = "ai_recognize";

  public static final String VIDEO_LIVE = "video_live";

  public static final String AI_PRIVACY = "ai_privacy";

  public static final String MULTI_MAP = "multi_map";

  public static final String VWALL_MOP_FORBID = "vwall_mop_forbid";

  public static final String MAPMANAGE_WIFIMAP_FUNC = "mapmanage_wifimap__func";

  public static final String SENIOR_GUIDE = "senior_guide";

  public static final String AREA_UNIT_CONVERT = "area_unit_convert";

  /**
   * Unlike the surrounding constants, these four page keys are not final, so code could reassign
   * them. RobotPageRouter reads their current value on every call.
   */
  public static String ADD_ROBOT = "addRobot";

  public static String ROBOT_MESSAGE = "robotMessage";

  public static String ROBOT_SHARE = "robotShare";

  public static String ROBOT_SHARE_MESSAGE = "robotShareMessage";

  /**
   * RobotPageRouter matches this value as a literal string rather than through the constant, so
   * the two must stay equal.
   */
  public static final String SERVICE_USER_MANUAL = "service_user_manual";

  /**
   * RobotControllerRouter.resolveMoreIntent tests this same literal, then picks a controller
   * screen by robot model.
   */
  public static final String CONTROL = "control";

  public static final String SUPPORT_CLEAN_TYPES = "support_clean_tpyes";

  /**
   * RobotControllerRouter matches this as a literal to choose among the versioned more-list
   * screens.
   */
  public static final String MORE_LIST = "more_list";

  /**
   * Both routers map this value to the offline map screen without looking at the model.
   */
  public static final String OFF_LINE_MAP = "off_line_map";

  public static final String OFF_LINE_MAP_DX7 = "off_line_map_dx7";

  public static final String DIVIDER = "divider";

  public static final String CLEAN_PATH = "clean_path";

  public static final String CLEAN_SPEED = "clean_speed";

  public static final String WATER_YIELD = "water_yield";

  public static final String MOP_FORBID = "mop_forbid";

  public static final String MOP_CHANGE_REMIND = "mop_change_remind";

  public static final String CARPET = "carpet";

  public static final String BREAK_POINT = "break_point";

  public static final String DNDMODE = "dndmode";

  public static final String APPOINTMENT = "appointment";

  public static final String REMOTE_CONTROLLER = "remote_controller";

  public static final String MAP_MANAGERMENT = "map_managerment";

  public static final String WORKLOG = "worklog";

  public static final String CONSUMABLES = "consumables";

  public static final String DEEBOT_VOICE = "deebot_voice";

  public static final String RENAME = "rename";
}
