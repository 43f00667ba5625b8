/*
 * Holds compile-time build constants: debug disabled, a package identifier string and the release
 * build type.
 */
package app.config4;

public final class AppConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_ID = "com.obrinex.libs.guide";
    public static final String BUILD_TYPE = "release";
}
