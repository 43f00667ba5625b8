/*
 * Compile-time build constants for the base module: release build, debug off.
 */
package com.obrinex.base;

/**
 * 配置类
 */
public final class BaseConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.obrinex.base";
  public static final String BUILD_TYPE = "release";
  public BaseConfig() {
  }
}
