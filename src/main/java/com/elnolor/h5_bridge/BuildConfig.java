package com.elnolor.h5_bridge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elnolor.h5_bridge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gl";
}
