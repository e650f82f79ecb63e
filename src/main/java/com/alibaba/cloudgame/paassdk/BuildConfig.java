package com.alibaba.cloudgame.paassdk;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.alibaba.cloudgame.paassdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 652788988;
    public static final String VERSION_NAME = "2.12.1.2023042419";
    public static final String PAAS_SDK_VER = "2.12.1.2023042419";
    public static final boolean DEBUG = false;

    public static final Boolean featureFlagA = false;
    public static final Boolean featureFlagB = false;
    public static final Boolean featureFlagC = false;
    public static final Boolean featureFlagD = false;
    public static final Boolean featureFlagE = false;
    public static final Boolean featureFlagF = false;
    public static final Boolean featureFlagG = false;
    public static final Boolean featureFlagH = false;
    public static final Boolean featureFlagI = false;
    public static final Boolean featureFlagJ = true;
}
