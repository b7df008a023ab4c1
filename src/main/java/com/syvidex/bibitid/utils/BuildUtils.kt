/*
 * Reads the device manufacturer and model from android.os.Build on each access.
 */
package com.syvidex.bibitid.utils

import android.os.Build

object BuildUtils {

    val buildManufacturer: String
        get() = Build.MANUFACTURER

    val buildModel: String
        get() = Build.MODEL
}
