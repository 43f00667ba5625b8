package com.obrinex.module.senior_func_v1;

/**
 * Build constants for this module. DEBUG is false here, matching BUILD_TYPE "release".
 */
public final class ModuleConfig {
  public static final String PACKAGE_NAME = "com.obrinex.module.senior_func_v1";
  /**
   * Is the project debug build type
   */
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
