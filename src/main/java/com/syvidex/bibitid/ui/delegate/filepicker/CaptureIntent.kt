/*
 * Builds a new image-capture intent on every call, with the read URI permission flag added.
 */
package com.syvidex.bibitid.ui.delegate.filepicker

import android.content.Intent
import android.provider.MediaStore

internal object CaptureIntent : () -> Intent {
    override fun invoke() = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
