/*
 * Starts an upload for one picked image file, running on the main dispatcher in the lifecycle
 * scope of the fragment the shared delegate supplies; the delegate also keeps the running job, so
 * each new pick cancels the upload still in progress.
 */
package com.syvidex.features.cyritra.ui.delegate

import androidx.lifecycle.lifecycleScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import java.io.File
import kotlinx.coroutines.launch

class ImagePickerCallbackImpl(
    val galleryUploadState: NavigationOpenCameraOnlyDelegateImp,
    val deepLinkResolver: (String) -> Unit
) : ImagePickerCallback {
    override fun onCancelled() {

    }

    override fun onFileSelected(file: File) {
        // With no fragment provider set, or a provider that returns null, the selected file is
        // dropped and no upload starts.
        galleryUploadState.fragmentProvider?.invoke()?.apply {
            // Cancel a previous upload that is still running
            if (galleryUploadState.job?.isActive.orFalse()) {
                galleryUploadState.job?.cancel(null)
            }
            galleryUploadState.job = lifecycleScope.launch(
                DispatchersUtils.main
            ) {
                uploadImage(
                    this@apply,
                    galleryUploadState,
                    deepLinkResolver,
                    file
                )
            }
        }
    }

    override fun onFilesSelected(files: ArrayList<File>) {

    }

}
