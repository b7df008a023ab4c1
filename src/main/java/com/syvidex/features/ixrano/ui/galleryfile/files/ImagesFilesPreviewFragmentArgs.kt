/*
 * Holds the navigation arguments of the images and files preview screen, with a default for each
 * one. fromBundle rebuilds them from a Bundle.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImagesFilesPreviewFragmentArgs(
    val postMessageId: String = "",
    val type: String = "",
    val urisAsString: String = "[]",
    val isSensitive: Boolean = false,
    val isGallerySource: Boolean = false,
) : NavArgs {
    @Suppress("unused")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagesFilesPreviewFragmentArgs {
            bundle.classLoader = ImagesFilesPreviewFragmentArgs::class.java.classLoader
            // A missing key gives the default ("", "" and "[]" for the strings), and getBoolean
            // also falls back to false when a boolean key is missing.
            return ImagesFilesPreviewFragmentArgs(
                if (bundle.containsKey("postMessageId")) {
                    // A key that is present but maps to null throws instead of falling back; for
                    // example, "postMessageId" mapped to null fails, while a missing
                    // "postMessageId" gives "".
                    bundle.getString("postMessageId") ?: throw IllegalArgumentException("Argument \"postMessageId\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                if (bundle.containsKey("type")) {
                    bundle.getString("type") ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                },
                if (bundle.containsKey("urisAsString")) {
                    bundle.getString("urisAsString") ?: throw IllegalArgumentException("Argument \"urisAsString\" is marked as non-null but was passed a null value.")
                } else {
                    "[]"
                },
                bundle.getBoolean("isSensitive", false),
                bundle.getBoolean("isGallerySource", false),
            )
        }
    }

}
