/*
 * Fixed build constants: release build, DEBUG off, the application id, and a language code set to
 * cn.
 */
package utilcode;

public final class UtilCodeConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.utilcode";
    public static final String BUILD_TYPE = "release";
    public static final String LANGUAGE = "cn";
}
