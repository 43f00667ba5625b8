package com.elnolor.bluetooth_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elnolor.bluetooth_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gl";
}
