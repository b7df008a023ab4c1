/*
 * Receives picker results for single-image requests and launches uploadSingleImageFile in the
 * activity's lifecycle scope on the main dispatcher. Before storing the new job it cancels any
 * active singleImageJob. Multi-file results and cancellation are ignored.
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

class SingleImagePickerCallback(
  private val delegate: NavGalleryIxraNoDelegateImp,
  private val deeplinkFactory: (sessionUid: String) -> FeatureDeepLink
) : ImagePickerCallback {

  override fun onFileSelected(file: File) {
    delegate.activityProvider?.invoke()?.let {
      // Cancelling before reassigning stops the previous upload, so a second selection does not
      // leave two single-image uploads from this path running.
      if (delegate.singleImageJob?.isActive.orFalse()) {
        delegate.singleImageJob?.cancel(null)
      }
      delegate.singleImageJob = it.lifecycleScope.launch(DispatchersUtils.main) {
        uploadSingleImageFile(
          delegate = delegate,
          deeplinkFactory = deeplinkFactory,
          file = file
        )
      }
    }
  }

  override fun onFilesSelected(files: ArrayList<File>) {}
  override fun onCancelled() {}
}
