package com.norvira.magface;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvira.magface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "N1";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.0.9";
  public static final boolean LOG_DEBUG = false;
}
