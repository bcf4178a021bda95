package com.android.vellavio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lyzf.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "0.0.6";
  public static final String app_id = "com.lyzf.android";
  public static final String app_global_address = "${app.server}api/";
  public static final String app_global_live_address = "${app.server}";
  public static final String epaper_address = "${app.server}h5/epaper-home.html";
  public static final boolean LOG_DEBUG = false;
  public static final boolean asApp = Boolean.parseBoolean("false");
}
