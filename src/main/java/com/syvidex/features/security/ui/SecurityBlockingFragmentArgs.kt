/*
 * Holds the navigation arguments for the security blocking screen. fromBundle reads the single
 * string argument from a Bundle, defaults it to "{}" when the key is absent, and rejects a key
 * that is present but holds null.
 */
package com.syvidex.features.security.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SecurityBlockingFragmentArgs(
    val bibitUrlList: String = "{}"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecurityBlockingFragmentArgs {
            bundle.setClassLoader(SecurityBlockingFragmentArgs::class.java.classLoader)
            val __bibitUrlList : String?
            if (bundle.containsKey("bibitUrlList")) {
              __bibitUrlList = bundle.getString("bibitUrlList")
              // A present key with a null value is treated differently from a missing key.
              if (__bibitUrlList == null) {
                throw IllegalArgumentException("Argument \"bibitUrlList\" is marked as non-null but was passed a null value.")
              }
            } else {
              __bibitUrlList = "{}"
            }
            return SecurityBlockingFragmentArgs(__bibitUrlList)
        }
    }
}
