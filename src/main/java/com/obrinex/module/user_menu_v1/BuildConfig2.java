/*
 * Fixed build constants for this module: debugging off, release build type, and its application
 * id.
 */
package com.obrinex.module.user_menu_v1;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.obrinex.module.user_menu_v1";
}
