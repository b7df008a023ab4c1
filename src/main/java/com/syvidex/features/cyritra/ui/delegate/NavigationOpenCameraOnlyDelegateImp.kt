/*
 * Starts a one-image pick and, through openGallery, turns the resulting path into a deep link to
 * navigate to. Its fragment and view-model providers are lambdas, set by bind and partly cleared
 * by clear. Each one is called at the moment it is used, so the latest bound objects are reached.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.route.base.NavFragment
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import kotlinx.coroutines.Job

class NavigationOpenCameraOnlyDelegateImp :
    ImageDelegate {
    /**
     * The provider lambdas are null until bind and are re-invoked on each use, so each may also
     * return null.
     */
    var fragmentProvider: (() -> NavFragment<*, *>?)? = null
    var imagePickerViewModelProvider: (() -> ImagePickerViewModel?)? = null
    var navigationViewModelProvider: (() -> NavigationViewModel?)? = null
    var job: Job? = null

    /**
     * Nothing happens when the picker provider is unset or returns null. Otherwise the pick is
     * capped at one image and the result goes to ImagePickerCallbackImpl with this delegate and
     * deeplink.
     */
    override fun openCamera(deeplink: (String) -> Unit) {
        imagePickerViewModelProvider?.invoke()?.let {
            it.pickImage(
                imageCount = 1, callback = ImagePickerCallbackImpl(this, deeplink
                )
            )
        }
    }

    /**
     * The same pick, then opens the deep link [deeplink] makes of the compressed image's path.
     */
    override fun openGallery(deeplink: (String) -> FeatureDeepLink?) {
        // A null deep link, or a navigation provider already cleared, means no navigation happens.
        openCamera { path -> deeplink(path)?.let { navigationViewModelProvider?.invoke()?.navigate(it) } }
    }

    /**
     * Leaves imagePickerViewModelProvider in place, so openCamera can still start a pick
     * after clear.
     */
    internal fun clear() {
        // The job is cancelled before its reference is dropped, so a running coroutine does not
        // outlive the binding.
        job?.cancel()
        job = null
        fragmentProvider = null
        navigationViewModelProvider = null
    }

    /**
     * Stores the lambdas rather than their results, so later calls see whatever they return at
     * that time.
     */
    internal fun bind(
        fragment: () -> NavFragment<*, *>?,
        imagePickerViewModel: () -> ImagePickerViewModel?,
        navigationViewModel: () -> NavigationViewModel?
    ) {
        this.fragmentProvider = fragment
        this.imagePickerViewModelProvider = imagePickerViewModel
        this.navigationViewModelProvider = navigationViewModel
    }

}
