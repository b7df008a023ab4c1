package ai.advance.basic;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "ai.advance.basic";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "standard";
    public static final String VERSION_NAME = "4.7";
}
