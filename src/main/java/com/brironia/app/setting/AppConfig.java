/*
 * Holds three compile-time constants: the package name, a release build variant and debug mode
 * switched off.
 */
package com.brironia.app.setting;

/**
 * Automatic configurations for build variant
 */
public final class AppConfig {

  public static final String APP_PACKAGE = "com.brironia.app.setting";
  public static final String BUILD_VARIANT = "release";
  public static final boolean DEBUG_MODE = false;

}
