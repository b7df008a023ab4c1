// Stands in for Firebase Crashlytics' CommonUtils (not served): its root check, as Crashlytics does it.
package com.google.firebase.crashlytics.internal.common

import android.os.Build
import java.io.File

object CommonUtils {
    /** True on a non-emulator with test-keys, a Superuser app or an `su` in /system/xbin. */
    @JvmStatic
    fun isRooted(): Boolean {
        val emulator = Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")
        if (emulator) return false
        return Build.TAGS?.contains("test-keys") == true ||
            File("/system/app/Superuser.apk").exists() || File("/system/xbin/su").exists()
    }
}
