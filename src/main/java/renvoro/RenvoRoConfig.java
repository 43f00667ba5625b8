/*
 * Fixed build constants: release build type, DEBUG off, and the application id.
 */
package renvoro;

public final class RenvoRoConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.bluetooth_lib_client";
    public static final String BUILD_TYPE = "release";
}
