/*
 * Navigation arguments for the technical error sheet, holding an optional title and subtitle.
 */
package com.syvidex.features.cyritra.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class TechnicalErrorBottomSheetArgs(
    val title: String? = null,
    val subtitle: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TechnicalErrorBottomSheetArgs {
            // Set before reading so the bundle unparcels with this class's loader. A missing key
            // gives null, the same as a stored null.
            bundle.classLoader = TechnicalErrorBottomSheetArgs::class.java.classLoader
            return TechnicalErrorBottomSheetArgs(
                title = if (bundle.containsKey("title")) bundle.getString("title") else null,
                subtitle = if (bundle.containsKey("subtitle")) bundle.getString("subtitle") else null
            )
        }
    }
}
