/*
 * Checks a URI's extension through the fragment's upload tracker and returns that result typed as
 * Any.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.net.Uri

internal class ContentUriToFile(private val fragment: ImagesFilesPreviewFragment) : (Uri) -> Any {
    override fun invoke(uri: Uri): Any {
        return fragment.uploadTracker.value.isValidExtension(uri)
    }
}
