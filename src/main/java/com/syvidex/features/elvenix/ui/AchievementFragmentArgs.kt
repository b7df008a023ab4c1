/*
 * Carries one string argument, elveNix, between navigation destinations and rebuilds it from a
 * Bundle; equality and hash depend only on that string.
 */
package com.syvidex.features.elvenix.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class AchievementFragmentArgs(
  val elveNix: String = "{}"
) : NavArgs {
  override fun toString(): String = "AchievementFragmentArgs(elveNix=$elveNix)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AchievementFragmentArgs) return false
    if (elveNix != other.elveNix) return false
    return true
  }

  override fun hashCode(): Int = elveNix.hashCode()

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AchievementFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = AchievementFragmentArgs::class.java.classLoader
      val __elveNix : String?
      if (bundle.containsKey("elveNix")) {
        __elveNix = bundle.getString("elveNix")
        // A key present with a null value is rejected, whereas a missing key falls back to "{}".
        if (__elveNix == null) {
          throw IllegalArgumentException("Argument \"elveNix\" is marked as non-null but was passed a null value.")
        }
      } else {
        __elveNix = """{}"""
      }
      return AchievementFragmentArgs(__elveNix)
    }
  }
}
