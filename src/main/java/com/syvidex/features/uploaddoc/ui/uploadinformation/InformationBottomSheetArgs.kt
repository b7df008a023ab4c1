/*
 * Holds the two JSON strings the information bottom sheet needs and rebuilds them from a
 * navigation Bundle. Both keys must be present with non-null string values. bottomSheetArgs is
 * checked first, so a Bundle missing both fails on that key with IllegalArgumentException.
 */
package com.syvidex.features.uploaddoc.ui.uploadinformation

import android.os.Bundle
import androidx.navigation.NavArgs

data class InformationBottomSheetArgs(
    val bottomSheetArgs: String,
    val imageReviewArgs: String
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationBottomSheetArgs {
            // The class loader is set before any value is read.
            bundle.classLoader = InformationBottomSheetArgs::class.java.classLoader
            val __bottomSheetArgs: String
            if (bundle.containsKey("bottomSheetArgs")) {
                __bottomSheetArgs = bundle.getString("bottomSheetArgs") ?: throw IllegalArgumentException("Argument \"bottomSheetArgs\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bottomSheetArgs\" is missing and does not have an android:defaultValue")
            }
            val __imageReviewArgs: String
            if (bundle.containsKey("imageReviewArgs")) {
                __imageReviewArgs = bundle.getString("imageReviewArgs") ?: throw IllegalArgumentException("Argument \"imageReviewArgs\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"imageReviewArgs\" is missing and does not have an android:defaultValue")
            }
            // The strings are stored exactly as passed; their JSON is checked only when the sheet
            // decodes them.
            return InformationBottomSheetArgs(__bottomSheetArgs, __imageReviewArgs)
        }
    }
}
