/*
 * Holds the image-review screen's navigation arguments and rebuilds them from a Bundle. fromBundle
 * reads each key in turn: cameraType must be present, while every other absent key falls back to
 * the same default as the constructor. A string key that is present but holds null is rejected
 * with IllegalArgumentException. getCameraType combines the raw camera type string with submitType
 * through CameraType.of.
 */
package com.syvidex.features.uploaddoc.ui.imagereview

import android.os.Bundle

import androidx.navigation.NavArgs
import com.syvidex.features.uploaddoc.model.CameraType

data class ImageReviewFragmentArgs(
    val cameraType: String,
    val postMessageId: String = "",
    val filePath: String = "",
    val ocrValue: Boolean = false,
    val submitType: Int = 0,
    val imageSource: String = "CAMERA",
) : NavArgs {
    /**
     * Computed on each call from the two raw fields, so changing either one changes the result.
     */
    fun getCameraType(): CameraType = CameraType.of(cameraType, submitType)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageReviewFragmentArgs {
            // Set before any read so that parcelled values are unpacked with this module's class
            // loader.
            bundle.classLoader = ImageReviewFragmentArgs::class.java.classLoader
            val postMessageId: String?
            val filePath: String?
            val ocrValue: Boolean
            val cameraType: String?
            val submitType: Int
            val imageSource: String?

            if (bundle.containsKey("postMessageId")) {
                postMessageId = bundle.getString("postMessageId")
                if (postMessageId == null) {
                    throw IllegalArgumentException("Argument \"postMessageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                postMessageId = ""
            }

            if (bundle.containsKey("filePath")) {
                filePath = bundle.getString("filePath")
                if (filePath == null) {
                    throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
                }
            } else {
                filePath = ""
            }

            if (bundle.containsKey("ocrValue")) {
                // Bundle.getBoolean returns false for a value of another type, so a mistyped
                // ocrValue reads the same as an absent one; getInt below does the same with 0.
                ocrValue = bundle.getBoolean("ocrValue")
            } else {
                ocrValue = false
            }

            if (bundle.containsKey("cameraType")) {
                cameraType = bundle.getString("cameraType")
                if (cameraType == null) {
                    throw IllegalArgumentException("Argument \"cameraType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // cameraType is the only argument with no default, so a missing key is fatal here.
                throw IllegalArgumentException("Required argument \"cameraType\" is missing and does not have an android:defaultValue")
            }

            if (bundle.containsKey("submitType")) {
                submitType = bundle.getInt("submitType")
            } else {
                submitType = 0
            }

            if (bundle.containsKey("imageSource")) {
                imageSource = bundle.getString("imageSource")
                if (imageSource == null) {
                    throw IllegalArgumentException("Argument \"imageSource\" is marked as non-null but was passed a null value.")
                }
            } else {
                imageSource = "CAMERA"
            }

            // Example: a bundle holding only cameraType "A" yields postMessageId "", filePath "",
            // ocrValue false, submitType 0 and imageSource "CAMERA".
            return ImageReviewFragmentArgs(
                cameraType = cameraType,
                postMessageId = postMessageId,
                filePath = filePath,
                ocrValue = ocrValue,
                submitType = submitType,
                imageSource = imageSource,
            )
        }
    }
}
