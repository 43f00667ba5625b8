/*
 * Fixed build flags for this module: a release build with debug off.
 */
package com.obrinex.module.rag_change_v1;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obrinex.module.rag_change_v1";
  public static final String BUILD_TYPE = "release";
}
