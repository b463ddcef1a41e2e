package net.obrevan.ekyc;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "net.obrevan.ekyc";
  public static final String BUILD_TYPE = "debug";
}
