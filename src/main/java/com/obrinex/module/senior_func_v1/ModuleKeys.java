/*
 * String constants naming the advanced-mode get, set and listener actions, plus two keys for
 * advanced-mode and clean-info data.
 */
package com.obrinex.module.senior_func_v1;

public class ModuleKeys {

  public static final String GET_ADVANCED_MODE = "getAdvancedMode";

  public static final String SET_ADVANCED_MODE = "setAdvancedMode";

  /**
   * ModuleLauncher.getListenerNames returns this value.
   */
  public static final String ON_ADVANCED_MODE = "onAdvancedMode";

  public static final String ADVANCED_MODE_KEY = "CALCED_advancemode";

  public static final String CLEAN_INFO_KEY = "CALCED_cleaninfo";
}
