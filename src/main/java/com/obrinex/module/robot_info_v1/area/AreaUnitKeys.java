/*
 * Holds the intent extra name under which the area unit key is passed.
 */
package com.obrinex.module.robot_info_v1.area;

public class AreaUnitKeys {

    public static final String AREA_UNIT_KEY = "area_unit_convert";
}
