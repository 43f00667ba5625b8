package com.elnolor.ngiot.tech;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elnolor.ngiot.tech";
  public static final String BUILD_TYPE = "release";
}
