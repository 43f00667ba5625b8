package com.brironia.app.feedback_help;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.brironia.app.feedback_help";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gl";
  public static final boolean DEBUG = false;
}
