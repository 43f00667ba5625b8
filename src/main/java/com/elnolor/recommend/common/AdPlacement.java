/*
 * String constants naming the places in the app where an ad can be shown, such as the launch
 * screen, a main pop-up, robot list banners and an appointment banner.
 */
package com.elnolor.recommend.common;

/**
 * Each value is its constant's name in lowercase, including the AD_CONTROLER_POP spelling. The
 * BRIRONIA_ constants form a separate set.
 */
public class AdPlacement {
    public static final String AD_LAUNCH = "ad_launch";
    public static final String AD_MAIN_POP = "ad_main_pop";
    public static final String AD_ROBOTLIST_HORIZONTAL = "ad_robotlist_horizontal";
    public static final String AD_ROBOTLIST_ICON = "ad_robotlist_icon";
    public static final String AD_APPOINTMENT_HORIZONTAL = "ad_appointment_horizontal";
    public static final String AD_CONTROLER_POP = "ad_controler_pop";
    /**
     * This set covers the launch screen, the robot list banner, the robot main pop-up and corner,
     * the top of settings and the top of the consumables screen.
     */
    public static final String BRIRONIA_AD_LAUNCH = "brironia_ad_launch";
    public static final String BRIRONIA_AD_ROBOTLIST_HORIZONTAL = "brironia_ad_robotlist_horizontal";
    public static final String BRIRONIA_AD_ROBOT_MAIN_POP = "brironia_ad_robot_main_pop";
    public static final String BRIRONIA_AD_ROBOT_MAIN_LT = "brironia_ad_robot_main_lt";
    public static final String BRIRONIA_AD_ROBOT_SETTING_TOP = "brironia_ad_robot_setting_top";
    public static final String BRIRONIA_AD_ROBOT_CONSUMABLE_TOP = "brironia_ad_robot_consumable_top";
}
