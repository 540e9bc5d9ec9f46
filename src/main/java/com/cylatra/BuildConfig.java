package com.cylatra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "transparent.launcher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "transparent_launcher";
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "3.0.0";
}
