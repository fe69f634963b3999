package com.garrorix.gsc_jigsaw_library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garrorix.gsc_jigsaw_library";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.garrorix.gsc_jigsaw_library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bili";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String SDK_TYPE = "1";
}
