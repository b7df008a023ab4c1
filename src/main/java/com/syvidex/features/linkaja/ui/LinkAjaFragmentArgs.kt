/*
 * Holds the JSON partner payload and base URL passed to LinkAjaFragment, and rebuilds them from a
 * navigation Bundle.
 */
package com.syvidex.features.linkaja.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class LinkAjaFragmentArgs(
  val args: String = "{}",
  val baseUrl: String = ""
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LinkAjaFragmentArgs {
      bundle.setClassLoader(LinkAjaFragmentArgs::class.java.classLoader)
      // A missing key takes its default, but a key that is present with a null value throws
      // instead of falling back.
      val __argsArgs: String = if (bundle.containsKey("args")) {
        bundle.getString("args")
        ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      } else {
        "{}"
      }
      val __baseUrlArgs: String = if (bundle.containsKey("baseUrl")) {
        bundle.getString("baseUrl")
        ?: throw IllegalArgumentException("Argument \"baseUrl\" is marked as non-null but was passed a null value.")
      } else {
        ""
      }
      return LinkAjaFragmentArgs(__argsArgs, __baseUrlArgs)
    }
  }
}
