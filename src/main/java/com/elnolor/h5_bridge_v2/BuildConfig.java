package com.elnolor.h5_bridge_v2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnolor.h5_bridge_v2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gl";
}
