/*
 * Holds the navigation arguments for the multi-document camera screen and rebuilds them from a
 * Bundle. Only cameraType is required. Each absent optional key gets the same default the
 * constructor declares. A string key that is present but holds null throws
 * IllegalArgumentException instead of taking the default.
 */
package com.syvidex.features.ixrano.ui.camera

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraMultiDocsFragmentArgs(
    val cameraType: String,
    val postMessageId: String = "",
    val submitType: Int = 0,
    val isMultiTake: Boolean = false,
    val hasOcr: Boolean = false,
    val ocrValue: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraMultiDocsFragmentArgs {
            bundle.setClassLoader(CameraMultiDocsFragmentArgs::class.java.classLoader)
            val __postMessageId : String
            // containsKey separates a missing key, which defaults to an empty string, from a key
            // explicitly mapped to null, which throws.
            if (bundle.containsKey("postMessageId")) {
                __postMessageId = bundle.getString("postMessageId") ?:
                        throw IllegalArgumentException("Argument \"postMessageId\" is marked as non-null but was passed a null value.")
            } else {
                __postMessageId = ""
            }
            val __cameraType : String
            if (bundle.containsKey("cameraType")) {
                __cameraType = bundle.getString("cameraType") ?:
                        throw IllegalArgumentException("Argument \"cameraType\" is marked as non-null but was passed a null value.")
            } else {
                // cameraType has no default. For example, a bundle holding only submitType = 2
                // passes the postMessageId step and fails here.
                throw IllegalArgumentException("Required argument \"cameraType\" is missing and does not have an android:defaultValue")
            }
            val __submitType : Int
            if (bundle.containsKey("submitType")) {
                // getInt and getBoolean return primitives, so a present key never yields null; a
                // present key of the wrong type reads as 0 or false.
                __submitType = bundle.getInt("submitType")
            } else {
                __submitType = 0
            }
            val __isMultiTake : Boolean
            if (bundle.containsKey("isMultiTake")) {
                __isMultiTake = bundle.getBoolean("isMultiTake")
            } else {
                __isMultiTake = false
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
            // Values are passed in constructor order, cameraType first, not in the order they were
            // read.
            return CameraMultiDocsFragmentArgs(__cameraType, __postMessageId, __submitType, __isMultiTake, __hasOcr, __ocrValue)
        }
    }
}
