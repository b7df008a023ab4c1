/*
 * Holds the picker state shared by the gallery picker callbacks: providers for the fragment,
 * activity and picker view model, plus the running single-image and multi-image upload jobs.
 * requestImages and requestDocuments open the picker with a callback that points back to this
 * object. release drops the host references when they go away.
 */
package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate

import androidx.fragment.app.Fragment
import com.syvidex.route.base.NavActivity
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import kotlinx.coroutines.Job

class NavGalleryIxraNoDelegateImp(
): GalleryPickerDelegate {
  var multiImageJob: Job? = null
  var singleImageJob: Job? = null

  var fragmentProvider: (() -> Fragment?)?= null
  var activityProvider: (() -> NavActivity?)? = null
  var pickerProvider: (() -> ImagePickerViewModel?)? = null

  /**
   * Cancels only singleImageJob and clears the activity and fragment providers; pickerProvider and
   * multiImageJob are left as they are.
   */
  fun release() {
    singleImageJob?.cancel(null).also {
      singleImageJob = null
    }
    activityProvider = null
    fragmentProvider = null
  }

  override fun requestImages(
    maxImage: Int,
    deeplinkFactory: (sessionUid: String) -> FeatureDeepLink
  ) {
    // If pickerProvider is unset or yields null, no picker opens and no callback is ever made.
    pickerProvider?.invoke()?.pickImage(
      imageCount = maxImage,
      callback = SingleImagePickerCallback(
        delegate = this,
        deeplinkFactory = deeplinkFactory
      )
    )
  }

  override fun requestDocuments(
    maxFile: Int,
    deeplinkFactory: (sessionUidList: List<String>) -> FeatureDeepLink
  ) {
    pickerProvider?.invoke()?.pickImage(
      imageCount = maxFile,
      callback = MultiImagePickerCallback(
        delegate = this,
        deeplinkFactory = deeplinkFactory
      )
    )
  }

}
