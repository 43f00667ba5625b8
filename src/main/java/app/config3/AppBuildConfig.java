/*
 * Compile-time build constants: a configuration package name, a debug flag set to false, and a
 * release channel name.
 */
package app.config3;

public final class AppBuildConfig {

//工程配置路径
    public static final String configPackage = "com.obrinex.configuration";

    public static final boolean debugBuild = false;

    public static final String buildChannel = "release";

}
