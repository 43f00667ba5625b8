package com.obrinex.module.user_menu_v1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obrinex.module.user_menu_v1";
  public static final String BUILD_TYPE = "release";
}
