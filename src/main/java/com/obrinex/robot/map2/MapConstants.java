/*
 * Fixed package name, build type and debug flag for the map module.
 */
package com.obrinex.robot.map2;

public final class MapConstants {

    public static final String PACKAGE_NAME = "com.obrinex.robot.map";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
