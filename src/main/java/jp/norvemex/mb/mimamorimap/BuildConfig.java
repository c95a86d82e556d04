package jp.norvemex.mb.mimamorimap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "jp.norvemex.mb.mimamorimap";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 45;

  public static final String VERSION_NAME = "2.3.26";
  // Fields from default config.
  public static final boolean mockLocation = false;
}
