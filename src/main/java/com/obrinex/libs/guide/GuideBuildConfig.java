/*
 * Fixed build constants for the guide library: release build type, its package name, and debugging
 * turned off.
 */
package com.obrinex.libs.guide;

public final class GuideBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.obrinex.libs.guide";
  public static final boolean DEBUG = false;
}
