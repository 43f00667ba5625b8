/*
 * Compile-time flags for the multilang package: debugging is off and the build type is release.
 */
package com.obrinex.globalapp.multilang;

public final class MultiLangConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.obrinex.globalapp.multilang";
  public static final String BUILD_TYPE = "release";
}
