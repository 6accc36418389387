package com.velrivik.tsmart.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velrivik.ruineng";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "envRelease";
  public static final int VERSION_CODE = 823;
  public static final String VERSION_NAME = "1.0.0.823";
  public static final int HOST_TYPE = 3;
}
