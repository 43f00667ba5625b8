/*
 * Compile-time constants for this build: application id, release build type, debug disabled and a
 * region code.
 */
package com.obrinex.push;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.push";
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
}
