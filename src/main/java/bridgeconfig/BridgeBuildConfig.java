/*
 * Compile-time constants for a release build with debugging off, fixing the application id and
 * flavor.
 */
package bridgeconfig;

public final class BridgeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.h5_bridge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
}
