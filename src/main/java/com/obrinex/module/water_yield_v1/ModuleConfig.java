/*
 * Build-time constants; every field is a compile-time constant, so referencing code inlines the
 * values.
 */
package com.obrinex.module.water_yield_v1;

public final class ModuleConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.module.water_yield_v1";
  public static final String BUILD_TYPE = "release";
}
