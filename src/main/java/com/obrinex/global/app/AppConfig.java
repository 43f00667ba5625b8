/*
 * Holds fixed build-time constants for the app's identity, version, region and channel flavor, and
 * target environments, for other code to read.
 */
package com.obrinex.global.app;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brironia.app";
    public static final String BUILD_TYPE = "release";
    /**
     * Joins the region "gl" with the channel "google_play", whose first letter is capitalized.
     */
    public static final String FLAVOR_COMBINED = "glGoogle_play";
    public static final String FLAVOR_REGION = "gl";
    public static final String FLAVOR_CHANNEL = "google_play";
    public static final int VERSION_CODE = 69;
    public static final String VERSION_NAME = "1.3.9";
    public static final String PROJECT_NAME = "yd_global_e";
    public static final String SERVER_ENV = "test";
    public static final String CHANNEL_KEY = "APP_CHANNEL";
    public static final String TEST_ENV = "test";
    /**
     * Held as the text "false" rather than a boolean, so readers must compare or parse the string.
     */
    public static final String ENABLE_LOG = "false";
    public static final String ENABLE_ANALYTICS = "false";
    public static final String API_ENV = "test";
    public static final String CRASH_REPORT_ENV = "test";
    public static final String PUSH_ENV = "test";
    public static final String OTA_ENV = "test";
    public static final String BUILD_ID = "240417.123";
}
