/*
 * Navigation arguments for the web view timeout sheet, carrying one string argument.
 */
package com.syvidex.features.cyritra.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebviewTimeoutBottomSheetArgs(
    val args: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebviewTimeoutBottomSheetArgs {
            bundle.classLoader = WebviewTimeoutBottomSheetArgs::class.java.classLoader
            return WebviewTimeoutBottomSheetArgs(
                args = if (bundle.containsKey("args")) {
                    // A missing key falls back to the empty string, but a key that is present with
                    // a null value throws IllegalArgumentException.
                    bundle.getString("args") ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
                } else ""
            )
        }
    }
}
