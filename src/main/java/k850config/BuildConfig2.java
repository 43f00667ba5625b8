/*
 * Release build constants with debugging off and a fixed application id.
 */
package k850config;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.k850_h5";
  public static final String BUILD_TYPE = "release";
}
