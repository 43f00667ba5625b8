package com.obrinex.module.public_resouce;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obrinex.module.public_resouce";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final boolean ISFILTERROBOT = false;
}
