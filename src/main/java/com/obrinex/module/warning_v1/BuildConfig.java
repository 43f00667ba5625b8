package com.obrinex.module.warning_v1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.obrinex.module.warning_v1";
  public static final String BUILD_TYPE = "release";
}
