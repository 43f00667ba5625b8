/*
 * Compile-time build constants for this module: release build, debug off.
 */
package com.obrinex.aop;

public final class AopConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.obrinex.aop";
  public static final String BUILD_TYPE = "release";
  public AopConfig() {
  }
}
