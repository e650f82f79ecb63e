package com.lordalia;

public final class BuildConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "com.xy51.kzys";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kzys";
  public static final int VERSION_CODE = 2528;
  public static final String VERSION_NAME = "1.3.4";
  // Fields from build type: release
  public static final boolean DEBUG = false;
}
