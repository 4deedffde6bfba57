package com.welsatec.mitofun;

/** What the Android build generates for the debug build; written by hand for the Maven build. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.welsatec.mitofun";
  public static final String BUILD_TYPE = "debug";
}
