/*
 * Rebuilds the share-recap bottom sheet's navigation arguments from a Bundle. fromBundle sets the
 * class loader first, then reads the single filePath value.
 */
package com.syvidex.features.recap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShareRecapBottomSheetArgs(
    val filePath: String = ""
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareRecapBottomSheetArgs {
            bundle.setClassLoader(ShareRecapBottomSheetArgs::class.java.classLoader)
            // A missing key falls back to an empty path, but a key that is present with a null
            // value throws IllegalArgumentException.
            val __filePath: String = if (bundle.containsKey("filePath")) {
                bundle.getString("filePath") ?: throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
            } else { "" }
            return ShareRecapBottomSheetArgs(__filePath)
        }
    }
}
