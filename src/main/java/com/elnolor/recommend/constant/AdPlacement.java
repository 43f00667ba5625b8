package com.elnolor.recommend.constant;

/**
 * Values are the locId strings passed to RecommendManager; keep them exactly as written, including
 * "controler". The brironia_ ids are separate placements, not aliases.
 */
public class AdPlacement {
    /**
     * 启动页广告
     */
    public static final String launchAd = "ad_launch";

    /**
     * 机器人列表广告区水平广告，数组
     */
    public static final String robotListHorizontalAd = "ad_robotlist_horizontal";

    /**
     * 机器人列表广告区icon广告
     */
    public static final String robotListIconAd = "ad_robotlist_icon";

    public static final String appointmentHorizontalAd = "ad_appointment_horizontal";

    /**
     * 控制页广告
     */
    public static final String controllerPopAd = "ad_controler_pop";

    /**
     * 首页弹窗广告
     */
    public static final String mainPopAd = "ad_main_pop";

    //-----------------------------------brironia-----------------------
    /**
     * 启动页广告
     */
    public static final String brironiaLaunchAd = "brironia_ad_launch";

    /**
     * 机器人列表广告区水平广告，数组
     */
    public static final String brironiaRobotListHorizontalAd = "brironia_ad_robotlist_horizontal";

    /**
     * Yeedi首页底部广告
     */
    public static final String brironiaRobotMainPopAd = "brironia_ad_robot_main_pop";

    /**
     * Yeedi地图左侧广告
     */
    public static final String brironiaRobotMainLtAd = "brironia_ad_robot_main_lt";

    /**
     * Yeedi设置页顶部广告
     */
    public static final String brironiaRobotSettingTopAd = "brironia_ad_robot_setting_top";

    /**
     * Yeedi耗材页顶部广告
     */
    public static final String brironiaRobotConsumableTopAd = "brironia_ad_robot_consumable_top";


}
