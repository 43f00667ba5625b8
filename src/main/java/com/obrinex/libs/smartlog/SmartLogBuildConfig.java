/*
 * Build constants for the smartlog library: a release build with debugging off.
 */
package com.obrinex.libs.smartlog;

public final class SmartLogBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obrinex.libs.smartlog";
  public static final String BUILD_TYPE = "release";
}
