/*
 * Fixed build constants: a release build with debug off and the ENABLED flag set to true.
 */
package app.config2;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLED = true;
}
