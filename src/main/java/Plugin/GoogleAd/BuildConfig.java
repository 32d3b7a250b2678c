package Plugin.GoogleAd;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "Plugin.GoogleAd";
  public static final String BUILD_TYPE = "debug";
}
