/*
 * Carries the file path for the multi-document preview screen and reads it from a Bundle. A
 * missing filePath becomes an empty string, while a filePath key stored as null throws
 * IllegalArgumentException.
 */
package com.syvidex.features.ixrano.ui.camera

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraMultiDocsPreviewFragmentArgs(
    val filePath: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraMultiDocsPreviewFragmentArgs {
            bundle.setClassLoader(CameraMultiDocsPreviewFragmentArgs::class.java.classLoader)
            val __filePath : String
            if (bundle.containsKey("filePath")) {
                __filePath = bundle.getString("filePath") ?:
                        throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
            } else {
                __filePath = ""
            }
            return CameraMultiDocsPreviewFragmentArgs(__filePath)
        }
    }
}
