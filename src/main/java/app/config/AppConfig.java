package app.config;

/**
 * Build constants for the release build type; DEBUG is fixed to false here.
 */
public final class AppConfig {
  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dradanor.oplayerlib";
  public static final String BUILD_TYPE = "release";
}
