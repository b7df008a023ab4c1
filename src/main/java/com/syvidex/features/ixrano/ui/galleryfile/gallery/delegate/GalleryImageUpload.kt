package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate

import com.syvidex.route.deeplink.FeatureDeepLink
import java.io.File

/**
 * The picked files go, by path, to the deep link of the screen that uploads them (the preview
 * screen takes a gallery source's paths as its items); nothing opens without an activity.
 */
internal fun uploadSingleImageFile(
  delegate: NavGalleryIxraNoDelegateImp,
  deeplinkFactory: (sessionUid: String) -> FeatureDeepLink,
  file: File
) {
  delegate.activityProvider?.invoke()?.openDeepLink(deeplinkFactory(file.path))
}

internal fun uploadMultiImageFile(
  delegate: NavGalleryIxraNoDelegateImp,
  deeplinkFactory: (sessionUidList: List<String>) -> FeatureDeepLink,
  file: File
) = uploadMultiImages(delegate, deeplinkFactory, listOf(file))

internal fun uploadMultiImages(
  delegate: NavGalleryIxraNoDelegateImp,
  deeplinkFactory: (sessionUidList: List<String>) -> FeatureDeepLink,
  files: List<File>
) {
  delegate.activityProvider?.invoke()?.openDeepLink(deeplinkFactory(files.map { it.path }))
}
