package com.obrinex.update;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.update";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gl";
}
