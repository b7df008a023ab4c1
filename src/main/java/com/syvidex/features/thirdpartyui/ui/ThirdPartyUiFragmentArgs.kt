/*
 * Holds the single string argument and rebuilds it from a Bundle. A missing "args" key gives "",
 * but a key that is present with a null value throws IllegalArgumentException.
 */
package com.syvidex.features.thirdpartyui.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ThirdPartyUiFragmentArgs(val args: String = "") : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ThirdPartyUiFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = ThirdPartyUiFragmentArgs::class.java.classLoader
      val __args : String?
      if (bundle.containsKey("args")) {
        __args = bundle.getString("args")
        if (__args == null) {
          throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
        }
      } else {
        __args = ""
      }
      return ThirdPartyUiFragmentArgs(__args)
    }
  }
}
