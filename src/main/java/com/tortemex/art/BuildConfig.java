package com.tortemex.art;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tortemex.art";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "3.1.0";
  public static final boolean ISDEBUG = false;
}
