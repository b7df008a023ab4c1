package com.syvidex.core.utils

import android.os.Build

/**
 * Helper class to retrieve some information about the system and device.
 */
object BuildUtils {
    /**
     * Get the OS  release code of the current phone using user reflection to read fields from [Build.VERSION_CODES] class
     * @return the Android codename, or empty String if not possible to extract.
     */
    fun getOSVersionCode(): String {
        // Scans VERSION_CODES by reflection; the first field whose int equals the running SDK
        // level wins, so aliases sharing a value depend on field order.
        Build.VERSION_CODES::class.java.fields.forEach {
            var fieldValue = -1
            try {
                // Static fields ignore the receiver; fields that are not ints throw and are
                // skipped with the sentinel -1.
                fieldValue = it.getInt(Any())
            } catch (e: Throwable) { }

            if (fieldValue == getOSApiLevel()) {
                return it.name
            }
        }
        // Reached when no constant matches, e.g. on an SDK newer than the compiled constants.
        return ""
    }

    /**
     * Get the current API version of the current phone
     * @return the API level as defined in [Build.VERSION]
     */
    fun getOSApiLevel(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * Get the OS Version of the current phone
     * @return the Android version as indicated in [Build.VERSION.RELEASE]
     */
    fun getOSVersionNumber(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Get the Model of the current phone
     * @return the device model as indicated in [Build.MODEL]
     */
    fun getBuildModel(): String {
        return Build.MODEL
    }

    /**
     * Get the Manufacturer of the current phone
     * @return the device manufacturer as indicated in [Build.MANUFACTURER]
     */
    fun getBuildManufacturer(): String {
        return Build.MANUFACTURER
    }
}
