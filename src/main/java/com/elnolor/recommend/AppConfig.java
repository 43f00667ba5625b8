/*
 * Holds fixed build settings: debugging off, the application id and a release build type.
 */
package com.elnolor.recommend;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnolor.recommend";
  public static final String BUILD_TYPE = "release";
}
