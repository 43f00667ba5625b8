/*
 * Compile-time constants marking the clean speed module as a non-debug release build with its
 * application id.
 */
package com.obrinex.module.clean_speed_v1;

public final class CleanSpeedBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.module.clean_speed_v1";
  public static final String BUILD_TYPE = "release";
}
