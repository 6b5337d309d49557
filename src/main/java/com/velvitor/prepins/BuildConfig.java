package com.velvitor.prepins;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.velvitor.android.app.testtak";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "2.1.1";
}
