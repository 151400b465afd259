package com.eldatia.cloudforpolice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldatia.cloudforpolice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wuhan_release";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  public static final String APP_URL = "https://app.example/";
  public static final String EXTRA_URL = "jingwu/";
}
