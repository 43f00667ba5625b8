/*
 * Build constants: a release build with logging on and debug off, plus the application package
 * name.
 */
package com.obrinex.robot;

public final class AppConfig {
	public static final String BUILD_TYPE = "release";
	public static final boolean LOG_ENABLED = true;
	public static final boolean DEBUG = false;
	public static final String PACKAGE_NAME = "com.obrinex.robot";
}
