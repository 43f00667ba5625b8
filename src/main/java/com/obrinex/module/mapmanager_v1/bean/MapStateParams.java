/*
 * Three string constants naming map states: none, building and built.
 */
package com.obrinex.module.mapmanager_v1.bean;

public class MapStateParams {
   public static final String MAPSTATE_BUILDING = "building";
   public static final String MAPSTATE_BUILT = "built";
   public static final String MAPSTATE_NONE = "none";
}
