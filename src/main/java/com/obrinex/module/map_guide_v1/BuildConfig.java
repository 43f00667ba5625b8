package com.obrinex.module.map_guide_v1;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.obrinex.module.map_guide_v1";
  public static final String buildType = "release";
}
