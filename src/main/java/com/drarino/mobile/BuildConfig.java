package com.drarino.mobile;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.columbia.android.danville";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "comcolumbiaandroiddanville";
    public static final int VERSION_CODE = 203;
    public static final String VERSION_NAME = "8.3.0";
    public static final String PRODUCT_FLAVOR = "comcolumbiaandroiddanville";
}
