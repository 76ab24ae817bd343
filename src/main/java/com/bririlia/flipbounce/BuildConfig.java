package com.bririlia.flipbounce;

/** Auto-generated file. Do not modify! */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bririlia.flipbounce";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "unity4";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.1.0";
}
