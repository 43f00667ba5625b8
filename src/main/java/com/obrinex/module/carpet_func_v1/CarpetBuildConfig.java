/*
 * Compile-time constants marking the carpet module as a non-debug release build and giving its
 * package name.
 */
package com.obrinex.module.carpet_func_v1;

public final class CarpetBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.obrinex.module.carpet_func_v1";
  public static final String BUILD_TYPE = "release";
}
