package sdkversion

/**
 * Evaluated once on first access, and read without a compile-time dependency on Build.
 */
object AndroidSdkVersion {
    // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive
    val sdkInt: Int? = runCatching {
        (Class.forName("android.os.Build\$VERSION")
            .getField("SDK_INT")
            .get(null) as? Int)
            ?.takeIf { it > 0 }
    }.getOrNull()
}
