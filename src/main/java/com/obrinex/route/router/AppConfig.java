/*
 * Compile-time constants naming the router package and marking a release, non-debug build.
 */
package com.obrinex.route.router;

public final class AppConfig {

  public final static String PACKAGE_NAME = "com.obrinex.route.router";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";

}
