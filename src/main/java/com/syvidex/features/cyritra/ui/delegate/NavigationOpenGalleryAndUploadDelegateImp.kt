/*
 * Lets a fragment pick an image from the gallery, shrinks it under a loading indicator, and passes
 * the resulting file path to a caller-supplied deep-link builder whose result is navigated to.
 * setupOpenGalleryAndUploadDelegate must run before openGalleryAndUpload, because until then
 * galleryPicker is null and opening the gallery does nothing. The fragment and navigation
 * controller are stored as providers and looked up again inside each image callback. A single
 * lazily created picker listener is handed to the built picker.
 */
package com.syvidex.features.cyritra.ui.delegate

import androidx.lifecycle.lifecycleScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationController
import com.syvidex.shared.image.gallerypicker.GalleryPicker
import com.syvidex.shared.image.gallerypicker.GalleryPickerBuilder
import com.syvidex.shared.image.utils.extensions.ImageFileUtils
import com.syvidex.shared.uikit.utils.extensions.LoadingExtensions
import com.esafirm.imagepicker.features.ImagePickerConfig
import delegate.OpenGalleryAndUploadDelegate
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class NavigationOpenGalleryAndUploadDelegateImp : OpenGalleryAndUploadDelegate, KoinComponent {

    private var job: Job? = null
    private var fragmentProvider: (() -> NavFragment<*, *>)? = null
    private var navigationViewModelProvider: (() -> NavigationController?)? = null
    private var galleryPicker: GalleryPicker? = null
    private val trackerHelper: TrackerHelper by inject()

    private val galleryAndUploadPickerCallback by lazy {
        object : GalleryPicker.Listener {
            override fun onGotImage(file: File, deeplink: ((String) -> FeatureDeepLink?)?) {
                // With no fragment provider set, the picked image is ignored.
                fragmentProvider?.invoke()?.let { fragment ->
                    job = fragment.lifecycleScope.launch {
                        // Stops before resizing or navigating if the fragment has detached or the
                        // coroutine was cancelled before it started.
                        if (!fragment.isAdded || !isActive)
                            return@launch

                        // Path of the processed image, empty when processing gave no file
                        val uriString = LoadingExtensions
                            .runWithLoading(fragment) { context ->
                                ImageFileUtils.resizeImageToMaxSize(ImageFileUtils.DEFAULT_CONFIG, context = context, picture = file)
                            }?.path
                            .orEmpty()

                        // The builder receives the path, which is empty when resizing produced no
                        // file. A null deep link means no navigation happens.
                        deeplink?.invoke(uriString)?.let { navigationViewModelProvider?.invoke()?.navigate(it) }
                        // Loading is hidden whether or not navigation happened.
                        navigationViewModelProvider?.invoke()?.showLoading(false)
                    }
                }
            }
        }
    }

    override fun openGalleryAndUpload(deeplink: (String) -> FeatureDeepLink?) {
        // The picker is built with a null config, so this lambda supplies the Koin-named config
        // each time the gallery opens.
        galleryPicker?.openGallery({ get<ImagePickerConfig>(named("IMAGE_PICKER_CONFIG")) }, deeplink)
    }

    fun setupOpenGalleryAndUploadDelegate(
        fragment: () -> NavFragment<*, *>,
        navigationViewModel: () -> NavigationController?,
        permissionViewModel: () -> PermissionViewModel
    ) {
        fragmentProvider = fragment
        navigationViewModelProvider = navigationViewModel
        // fragment() and permissionViewModel() are called right away here, so both must already be
        // usable at setup time.
        galleryPicker = GalleryPickerBuilder(
            fragment = fragment(),
            imagePickerConfig = null,
            permissionViewModel = permissionViewModel(),
            isNeedAuth = { }
        ).apply {
            setCallback(galleryAndUploadPickerCallback)
            setTrackerHelper(trackerHelper)
        }.build()
    }
}
