/*
 * Handles the result of a single-image gallery pick started by
 * NavigationOpenGalleryOnlyDelegateImp and passes the file to onGotImage for that galleryId. It
 * reads the delegate's providers when the result arrives and stores the launched coroutine in the
 * delegate's job field. The delegate's clear can therefore cancel it, and a newer pick can replace
 * it.
 */
package com.syvidex.features.cyritra.ui.delegate

import androidx.lifecycle.lifecycleScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

internal class GalleryImagePickerCallback(
    private val delegate: NavigationOpenGalleryOnlyDelegateImp, private val galleryId: String
) : ImagePickerCallback {
    override fun onFilesSelected(files: ArrayList<File>) {

    }

    override fun onFileSelected(file: File) {
        // If no fragment is bound, or the provider returns null, nothing runs: no alert is shown
        // and the file is dropped.
        delegate.fragmentProvider?.invoke()?.let { fragment ->
            delegate.navigationViewModelProvider?.invoke()?.showAlert(true)
            val job = delegate.job
            // Cancelling the previous job keeps at most one handler running, so an earlier pick
            // cannot finish after a newer one.
            if (job != null && job.isActive) {
                job.cancel()
            }

            // Handles the picked file on the main dispatcher, tied to the fragment's lifecycle
            delegate.job = fragment.lifecycleScope.launch(DispatchersUtils.main) {
                onGotImage(fragment, galleryId, delegate, file)
            }
        }
    }

    override fun onCancelled() {

    }
}
