package com.rd.buildeducationteacher;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rd.buildeducationteacher";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1000035;
  public static final String VERSION_NAME = "5.0.4";
  public static final String UTSVersion = "30463046383434";
  public static final String OAK = "YOUR_APP_KEY";
}
