package com.obrinex.eco_tools;

import android.content.Context;

import java.util.Locale;

/**
 * The area unit of the robot being shown: square metres (0) or square feet (1). Each robot's
 * choice is kept under "area_unit_convert" + its key; without one the region "US" means feet.
 */
public class AreaUtils {
    public static final int METER = 0;
    public static final int FOOT = 1;
    private static final float SQ_FEET_PER_SQ_METER = 10.7639f;
    private static final float FEET_PER_METER = 3.28084f;

    public static int areaUnit = METER;

    private static String key(String robot) {
        return "area_unit_convert" + robot;
    }

    private static int defaultUnit(String region) {
        return region != null && region.toUpperCase(Locale.ROOT).endsWith("US") ? FOOT : METER;
    }

    /** Applies the robot's saved unit, or the region's default when none is saved. */
    public static void update(Context context, String region, String robot) {
        areaUnit = SharedPrefsHelper.getInstance(context).getInt(key(robot), defaultUnit(region));
    }

    public static void setup(Context context, String region, String robot) {
        update(context, region, robot);
    }

    public static void selectArea(Context context, String region, String robot) {
        update(context, region, robot);
    }

    public static void setUnit(Context context, String region, String robot) {
        update(context, region, robot);
    }

    /** Takes the unit the robot-info screen saved in its own store into the shared one, then applies it. */
    public static void syncAreaUnit(Context context, String region, String robot) {
        int saved = com.obrinex.module.robot_info_v1.area.SpUtils.getInstance(context).getInt(key(robot));
        if (saved >= 0) {
            SharedPrefsHelper.getInstance(context).putInt(key(robot), saved);
        }
        update(context, region, robot);
    }

    /** Saves and applies the unit of the region: feet for "US", metres otherwise. */
    public static void setAreaUnit(Context context, String region, String robot) {
        areaUnit = defaultUnit(region);
        SharedPrefsHelper.getInstance(context).putInt(key(robot), areaUnit);
    }

    public static String getAreaUnit() {
        return areaUnit == FOOT ? "ft²" : "m²";
    }

    public static String getUnit() {
        return areaUnit == FOOT ? "ft" : "m";
    }

    public static String getUnitSuffix() {
        return getUnit();
    }

    public static String getLengthUnit() {
        return getUnit();
    }

    /** Square metres in the current unit, rounded. */
    public static int convertArea(int squareMeters) {
        return areaUnit == FOOT ? Math.round(squareMeters * SQ_FEET_PER_SQ_METER) : squareMeters;
    }

    public static String formatArea(Number squareMeters) {
        return String.valueOf(convertArea(squareMeters == null ? 0 : squareMeters.intValue()));
    }

    public static String formatAreaValue(Number squareMeters) {
        return formatArea(squareMeters);
    }

    /** Metres in the current unit. */
    public static float convertLength(double meters) {
        return (float) (areaUnit == FOOT ? meters * FEET_PER_METER : meters);
    }
}
