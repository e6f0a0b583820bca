package com.brinovel.JoJoSherlock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brinovel.JoJoSherlock";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armv8";
  public static final int VERSION_CODE = 30104002;
  public static final String VERSION_NAME = "3.104.0";
  public static final boolean IS_COMPATIBLE = false;
  public static final boolean IS_DEBUG = false;
}
