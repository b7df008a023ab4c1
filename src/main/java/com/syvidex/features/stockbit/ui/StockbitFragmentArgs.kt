/*
 * Navigation arguments for the fragment, rebuilt from a Bundle by fromBundle. An absent key falls
 * back to the same default as the constructor, while a key that is present with a null value
 * throws IllegalArgumentException.
 */
package com.syvidex.features.stockbit.ui

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class StockbitFragmentArgs(
    val args: String = "{}",
    val baseUrl: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StockbitFragmentArgs {
            // Sets the class loader before any read, so the bundle unpacks with this class's
            // loader.
            bundle.setClassLoader(StockbitFragmentArgs::class.java.classLoader)
            return StockbitFragmentArgs(
                if (bundle.containsKey("args")) {
                    bundle.getString("args") ?: throw IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value."
                    )
                } else "{}",
                if (bundle.containsKey("baseUrl")) {
                    bundle.getString("baseUrl") ?: throw IllegalArgumentException(
                        "Argument \"baseUrl\" is marked as non-null but was passed a null value."
                    )
                } else ""
            )
        }
    }
}
