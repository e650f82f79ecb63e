package com.xy51.box.container;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.xy51.kzys";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kzys";
    public static final int VERSION_CODE = 2528;
    public static final String VERSION_NAME = "1.3.4";
}
