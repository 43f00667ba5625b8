package com.obrinex.k850_h5;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.k850_h5";
  public static final String BUILD_TYPE = "release";
}
