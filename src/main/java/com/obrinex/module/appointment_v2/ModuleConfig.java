/*
 * Fixed build settings for this module: debugging off, its library package name and a release
 * build type.
 */
package com.obrinex.module.appointment_v2;

public final class ModuleConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.obrinex.module.appointment_v2";
  public static final String BUILD_TYPE = "release";
}
