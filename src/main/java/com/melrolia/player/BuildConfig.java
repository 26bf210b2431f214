package com.melrolia.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melrolia.player";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40104280;
  public static final String VERSION_NAME = "36.3.1";
  public static final boolean ALPHA_RELEASE = false;
  public static final String CODA_VERSION = "9.1.3";
  public static final String GOOGLE_ANALYTICS_KEY = "YOUR_GOOGLE_ANALYTICS_KEY";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean PRODUCTION_RELEASE = false;
  public static final String EXPO_PUBLIC_BASE_URL_ANDROID = "https://mobile-android.service.example";
  public static final String EXPO_PUBLIC_BASE_URL_IPHONE = "https://mobile-iphone.service.example";
  public static final String EXPO_PUBLIC_WEBSOCKET_URL_ANDROID = "wss://ws2.service.example";
  public static final String EXPO_PUBLIC_WEBSOCKET_URL_IPHONE = "wss://ws2.service.example";
}
