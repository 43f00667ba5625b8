/*
 * Compile-time build constants for this module: release build, debug off, fixed application id.
 */
package com.obrinex.module.deebot_voice_v2;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.module.deebot_voice_v2";
  public static final String BUILD_TYPE = "release";
}
