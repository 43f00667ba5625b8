/*
 * Fixed build constants for this module: release type, debug off, and its application id.
 */
package com.obrinex.module.robot_info_v1;

public final class RobotInfoBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.module.robot_info_v1";
  public static final String BUILD_TYPE = "release";
}
