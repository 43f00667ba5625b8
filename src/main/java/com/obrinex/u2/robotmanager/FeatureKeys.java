/*
 * Defines string identifiers for feature and menu entries, plus four action names.
 */
package com.obrinex.u2.robotmanager;

public class FeatureKeys {

    /**
     * Unlike the rest of the class, these four are not final, so any code can reassign them at
     * runtime and every later reader sees the new value.
     */
    public static String addRobotAction = "addRobot";
    public static String robotMessageAction = "robotMessage";
    public static String robotShareAction = "robotShare";
    public static String robotShareMessageAction = "robotShareMessage";

    public static final String serviceUserManual="service_user_manual";

    public static final String robotInfo="robot_info";
    public static final String control="control";
    /**
     * The value reads "support_clean_tpyes"; lookups must use this exact string.
     */
    public static final String supportCleanTypes="support_clean_tpyes";
    public static final String moreList="more_list";
    public static final String offLineMap="off_line_map";
    public static final String divider="divider";

    public static final String userMenu="user_menu";
    public static final String cleanPath="clean_path";
    /**
     * This cleanSpeed holds "clean_speed", a different string from CommandKeys.cleanSpeed
     * ("cleanSpeed").
     */
    public static final String cleanSpeed="clean_speed";
    public static final String videoLiveMonitor="video_live";
    public static final String findMe="findme";
    public static final String deebotVoice="deebot_voice";
    public static final String waterYield="water_yield";
    public static final String mopForbid="mop_forbid";

    public static final String consumables="consumables";
    public static final String rename="rename";

    public static final String mopChangeRemind="mop_change_remind";
    public static final String carpet="carpet";
    public static final String carpetFunc="carpet_func";
    public static final String aiRecognize="ai_recognize";
    public static final String breakPoint="break_point";
    public static final String dndMode="dndmode";
    public static final String appointment="appointment";
    public static final String vwallMopForbid="vwall_mop_forbid";
    public static final String seniorFunc="senior_func";
    public static final String remoteController="remote_controller";

    public static final String aiPrivacy="ai_privacy";
    /**
     * Values here keep their exact spellings, including "map_managerment" and the double
     * underscore in "mapmanage_wifimap__func".
     */
    public static final String mapManagement="map_managerment";
    /**
     * multimapFeature ("multimap") and multiMapFeature ("multi_map") differ only by case in their
     * names but hold different strings, so they select different entries.
     */
    public static final String multimapFeature="multimap";
    public static final String wifiMapFunc="wifimap_func";
    public static final String mapManageWifiMapFunc="mapmanage_wifimap__func";
    public static final String mapReset="map_reset";
    public static final String areaUnitConvert="area_unit_convert";
    public static final String multiMapFeature="multi_map";

    public static final String seniorGuide = "senior_guide";
    public static final String workLog="work_log";

}
