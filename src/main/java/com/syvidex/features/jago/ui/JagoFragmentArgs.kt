/*
 * Holds the screen's single navigation argument, a JSON string, and rebuilds it from a Bundle.
 */
package com.syvidex.features.jago.ui

import android.os.Bundle
import androidx.navigation.NavArgs

// Class for navigation arguments
data class JagoFragmentArgs(
    val args: String = "{}"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JagoFragmentArgs {
            bundle.classLoader = JagoFragmentArgs::class.java.classLoader
            val arg1 : String
            // A missing key falls back to "{}", but a key that is present with a null value
            // throws.
            if (bundle.containsKey("args")) {
                arg1 = bundle.getString("args") ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
            } else {
                arg1 = "{}"
            }
            return JagoFragmentArgs(args = arg1)
        }
    }
}
