/*
 * Fixed build settings for this package, marking it as a non-debug release build.
 */
package com.elnolor.ngiot.client;

public final class ClientConfig {
  public static final String PACKAGE_NAME = "com.elnolor.ngiot.client";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
