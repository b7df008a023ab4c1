/*
 * Carries the camera screen's navigation arguments and rebuilds them from a Bundle. Only
 * cameraType is required; each other key falls back to the same default as the constructor when
 * absent.
 */
package com.syvidex.features.uploaddoc.ui.camera

import android.os.Bundle

import androidx.navigation.NavArgs
import com.syvidex.features.uploaddoc.model.CameraType

data class CameraFragmentArgs(
  val cameraType: String,
  val postMessageId: String = "",
  val submitType: Int = 0,
  val hasOcr: Boolean = false,
  val ocrValue: Boolean = false,
  val code: String? = null,
) : NavArgs {
  /**
   * Combines the raw cameraType string with submitType and code into a CameraType.
   */
  fun getCameraType(): CameraType = CameraType.of(cameraType, submitType, code)

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CameraFragmentArgs {
      // Setting the class loader before any read lets the bundle's contents be unparcelled with
      // this module's classes.
      bundle.classLoader = CameraFragmentArgs::class.java.classLoader
      val __postMessageId : String
      if (bundle.containsKey("postMessageId")) {
        // A key that is present but holds null throws, while an absent key gives "".
        __postMessageId = bundle.getString("postMessageId") ?: throw IllegalArgumentException("Argument \"postMessageId\" is marked as non-null but was passed a null value.")
      } else {
        __postMessageId = ""
      }
      val __cameraType : String
      if (bundle.containsKey("cameraType")) {
        __cameraType = bundle.getString("cameraType") ?: throw IllegalArgumentException("Argument \"cameraType\" is marked as non-null but was passed a null value.")
      } else {
        // Absence of cameraType is an error, unlike every other argument.
        throw IllegalArgumentException("Required argument \"cameraType\" is missing and does not have an android:defaultValue")
      }
      val __submitType : Int
      if (bundle.containsKey("submitType")) {
        __submitType = bundle.getInt("submitType")
      } else {
        __submitType = 0
      }
      val __hasOcr : Boolean
      if (bundle.containsKey("hasOcr")) {
        __hasOcr = bundle.getBoolean("hasOcr")
      } else {
        __hasOcr = false
      }
      val __ocrValue : Boolean
      if (bundle.containsKey("ocrValue")) {
        __ocrValue = bundle.getBoolean("ocrValue")
      } else {
        __ocrValue = false
      }
      val __code : String?
      if (bundle.containsKey("code")) {
        // code is nullable, so a present key holding null simply yields null.
        __code = bundle.getString("code")
      } else {
        __code = null
      }
      // Arguments are passed positionally in constructor order, which differs from the order they
      // were read.
      return CameraFragmentArgs(__cameraType, __postMessageId, __submitType, __hasOcr, __ocrValue, __code)
    }
  }
}
