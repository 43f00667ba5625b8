/*
 * Holds build-time constants as static final fields that callers read directly; the class has no
 * methods.
 */
package app.config;

public final class AppConfig {

    public static final boolean IS_DEBUG = false;
    public static final String APP_PACKAGE = "com.obrinex.account";
    public static final String BUILD_TYPE = "release";
    public static final String REGION = "cn";
}
