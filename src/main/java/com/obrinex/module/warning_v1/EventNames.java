/*
 * Holds event name strings; ModuleLauncher joins the two callback names into its listener list.
 */
package com.obrinex.module.warning_v1;

public class EventNames {

  //获取故障码原生接口
  public static final String GET_ERROR = "getError";

  //获取故障码回调接口：
  public static final String ON_ERROR = "onError";

  //获取耗材的生命周期接口
  public static final String GET_LIFE_SPAN = "getLifeSpan";

  //获取耗材的生命周期回调接口：
  public static final String ON_LIFE_SPAN = "onLifeSpan";

}
