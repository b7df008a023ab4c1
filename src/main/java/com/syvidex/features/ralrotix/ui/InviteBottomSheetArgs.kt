/*
 * Navigation arguments for the invite sheet: one string, read from a Bundle by fromBundle, that
 * falls back to empty when the "args" key is absent.
 */
package com.syvidex.features.ralrotix.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class InviteBottomSheetArgs(
    val args: String = ""
) : NavArgs {
    companion object InviteBottomSheetArgsCompanion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteBottomSheetArgs {
            bundle.classLoader = InviteBottomSheetArgs::class.java.classLoader
            val __args: String = if (bundle.containsKey("args")) {
                // A key that is present but holds null is rejected rather than given the empty
                // default.
                bundle.getString("args") ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return InviteBottomSheetArgs(__args)
        }
    }
}
