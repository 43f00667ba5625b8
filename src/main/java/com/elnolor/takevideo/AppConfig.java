/*
 * Build constants: debug off, release type, fixed application id.
 */
package com.elnolor.takevideo;

final public class AppConfig {

    public static final boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.elnolor.takevideo";
    public final static String BUILD_TYPE = "release";

}
