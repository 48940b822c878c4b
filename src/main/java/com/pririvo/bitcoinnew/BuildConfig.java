package com.pririvo.bitcoinnew;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pririvo.bitcoinnew";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qh360";
  public static final int VERSION_CODE = 20001;
  public static final String VERSION_NAME = "2.0.1";
  public static final String BASE_URL = "https://www.appserver.example/";
  public static final String APP_ID = "YOUR_APP_ID";
}
