/*
 * Fixed build constants for the permissions module: release build type, with debugging switched
 * off.
 */
package com.obrinex.permissions;

public final class PermissionBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrinex.permissions";
  public static final String BUILD_TYPE = "release";
}
