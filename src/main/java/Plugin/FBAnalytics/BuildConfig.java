package Plugin.FBAnalytics;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "Plugin.FBAnalytics";
  public static final String BUILD_TYPE = "debug";
}
