/*
 * Carries the compose-email chooser's single navigation argument, the mailto string, and rebuilds
 * it from a Bundle in fromBundle; equality and hashing depend on that string alone.
 */
package com.syvidex.features.appchooser.ui.email.compose

import android.os.Bundle
import androidx.navigation.NavArgs

class ChooseComposeEmailBottomSheetArgs(val mailto: String = "{}") : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseComposeEmailBottomSheetArgs {
            // The class loader is set on the bundle before anything is read from it.
            bundle.classLoader = ChooseComposeEmailBottomSheetArgs::class.java.classLoader
            return ChooseComposeEmailBottomSheetArgs(
                                if (bundle.containsKey("mailto")) {
                    // A key that is present with a null value throws, while a missing key falls
                    // back to the same "{}" default the constructor uses.
                    bundle.getString("mailto") ?: throw IllegalArgumentException("Argument \"mailto\" is marked as non-null but was passed a null value.")
                } else {
                    "{}"
                }
            )
        }
    }
    override fun toString(): String {
        return "ChooseComposeEmailBottomSheetArgs(mailto=$mailto)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChooseComposeEmailBottomSheetArgs) return false
        if (mailto != other.mailto) return false
        return true
    }

    /**
     * Only mailto is hashed, which matches equals, so equal args always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = mailto.hashCode()
        return result
    }
}
