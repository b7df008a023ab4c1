/*
 * Receives picker results for multi-file requests and starts an upload coroutine on the main
 * dispatcher in the activity's lifecycle scope. Both selection paths share the delegate's
 * multiImageJob. A job that is still active is cancelled before the new one replaces it, so the
 * previous selection's upload is stopped in favour of the latest. Nothing runs if the delegate has
 * no activity provider or the provider returns null.
 */
package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate

import androidx.lifecycle.lifecycleScope
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.route.deeplink.FeatureDeepLink
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

class MultiImagePickerCallback(
  private val delegate: NavGalleryIxraNoDelegateImp,
  private val deeplinkFactory: (sessionUidList: List<String>) -> FeatureDeepLink
) : ImagePickerCallback {

  override fun onFileSelected(file: File) {
    delegate.activityProvider?.invoke()?.let {
      if (delegate.multiImageJob?.isActive.orFalse()) {
        delegate.multiImageJob?.cancel(null)
      }
      // Because the job belongs to the activity's lifecycleScope, it is also cancelled when that
      // lifecycle is destroyed.
      delegate.multiImageJob = it.lifecycleScope.launch(DispatchersUtils.main) {
        uploadMultiImageFile(
          delegate = delegate,
          deeplinkFactory = deeplinkFactory,
          file = file
        )
      }
    }
  }

  override fun onFilesSelected(files: ArrayList<File>) {
    delegate.activityProvider?.invoke()?.let {
      if (delegate.multiImageJob?.isActive.orFalse()) {
        delegate.multiImageJob?.cancel(null)
      }
      delegate.multiImageJob = it.lifecycleScope.launch(DispatchersUtils.main) {
        uploadMultiImages(
          delegate = delegate,
          deeplinkFactory = deeplinkFactory,
          files = files
        )
      }
    }
  }

  /**
   * Cancel leaves any running job untouched.
   */
  override fun onCancelled() {}
}
