/*
 * Fixed build constants for this module: a release build with debugging turned off.
 */
package com.obrinex.module.work_log_v2;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obrinex.module.work_log_v2";
  public static final String BUILD_TYPE = "release";
}
