package com.obrinex.configuration;

/**
 * Build-specific information
 * This class contains generated constants from the build system
 */
public final class AppBuildInfo {
  /**
   * Compile-time constants are inlined into callers; changing them requires rebuilding every user.
   */
  public static final String PACKAGE_NAME = "com.obrinex.configuration";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
