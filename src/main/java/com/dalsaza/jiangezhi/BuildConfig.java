package com.dalsaza.jiangezhi;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.dalsaza.jiangezhi";
    //请自行替换 Bugly 上面的 AppID
    public static final String BUGLY_ID = "请自行替换 Bugly 上面的 AppID";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "vivo_jgz";

    public static final String HOST_URL = "http://203.0.113.1:6091/jiangezhi/";


    public static final String HOST_ZX_URL = "http://203.0.113.2:6100/";
    public static final String HOST_ZX_URL_CONFIG = "http://203.0.113.2:6099/";

    public static final boolean LOG_ENABLE = false;
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.1.4";
}
