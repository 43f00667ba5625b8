package com.obrinex.robot.robot_list;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.robot.robot_list";
  public static final String BUILD_TYPE = "release";
}
