/*
 * Holds the single string argument for a bottom sheet, built from a Bundle by fromBundle, and
 * compares and hashes instances by that string alone.
 */
package com.syvidex.features.ralrotix.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class InviteNoPermissionBottomSheetArgs(
    val args: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteNoPermissionBottomSheetArgs {
            bundle.classLoader = InviteNoPermissionBottomSheetArgs::class.java.classLoader
            // A missing key falls back to an empty string, but a key present with a null value
            // throws.
            val args = if (bundle.containsKey("args")) {
                bundle.getString("args") ?: throw IllegalArgumentException(
                    "Argument \"args\" is marked as non-null but was passed a null value."
                )
            } else {
                ""
            }
            return InviteNoPermissionBottomSheetArgs(args)
        }
    }

    override fun toString() = "InviteNoPermissionBottomSheetArgs(args=$args)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteNoPermissionBottomSheetArgs) return false

        if (args != other.args) return false

        return true
    }

    /**
     * Matches equals, which compares only args.
     */
    override fun hashCode() = args.hashCode()
}
