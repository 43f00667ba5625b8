/*
 * Compile-time flags for the utils package: debugging is off and the build type is release.
 */
package com.obrinex.global_common_tools.utils;

public final class UtilsConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.obrinex.global_common_tools.utils";
  public static final String BUILD_TYPE = "release";
}
