/*
 * Holds compile-time constants for this build: debug off, release type, application identifier.
 */
package com.brironia.app.setting;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brironia.app.setting";
  public static final String BUILD_TYPE = "release";
}
