/*
 * Defines the arguments of the single-image preview screen and rebuilds them from a Bundle.
 * cameraType is the only required key. Absent optional keys take the constructor's defaults,
 * including "CAMERA" for imageSource. Any string key that is present with a null value throws
 * IllegalArgumentException.
 */
package com.syvidex.features.ixrano.ui.camera

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleImagePreviewFragmentArgs(
    val cameraType: String,
    val postMessageId: String = "",
    val fileUri: String = "",
    val ocrValue: Boolean = false,
    val imageSource: String = "CAMERA"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleImagePreviewFragmentArgs {
            bundle.setClassLoader(SingleImagePreviewFragmentArgs::class.java.classLoader)
            val __postMessageId : String
            if (bundle.containsKey("postMessageId")) {
                __postMessageId = bundle.getString("postMessageId") ?:
                        throw IllegalArgumentException("Argument \"postMessageId\" is marked as non-null but was passed a null value.")
            } else {
                __postMessageId = ""
            }
            val __fileUri : String
            if (bundle.containsKey("fileUri")) {
                // An absent fileUri yields an empty string, which later looks the same as a key
                // that held an empty string.
                __fileUri = bundle.getString("fileUri") ?:
                        throw IllegalArgumentException("Argument \"fileUri\" is marked as non-null but was passed a null value.")
            } else {
                __fileUri = ""
            }
            val __ocrValue : Boolean
            if (bundle.containsKey("ocrValue")) {
                __ocrValue = bundle.getBoolean("ocrValue")
            } else {
                __ocrValue = false
            }
            // cameraType is read after the optional keys, so a bundle without it reads those first
            // and only then throws; for example, a bundle with just fileUri = "x" fails here.
            val __cameraType : String
            if (bundle.containsKey("cameraType")) {
                __cameraType = bundle.getString("cameraType") ?:
                        throw IllegalArgumentException("Argument \"cameraType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"cameraType\" is missing and does not have an android:defaultValue")
            }
            val __imageSource : String
            if (bundle.containsKey("imageSource")) {
                __imageSource = bundle.getString("imageSource") ?:
                        throw IllegalArgumentException("Argument \"imageSource\" is marked as non-null but was passed a null value.")
            } else {
                // This fallback must stay equal to the constructor default, so that args built
                // directly and args read from a bundle agree.
                __imageSource = "CAMERA"
            }
            // Arguments go in constructor order, cameraType first, not in the order they were
            // read.
            return SingleImagePreviewFragmentArgs(__cameraType, __postMessageId, __fileUri,
                    __ocrValue, __imageSource)
        }
    }
}
