/*
 * Starts a one-image gallery pick for a given galleryId and hands the result to
 * GalleryImagePickerCallback. That callback reads this object's fragment and navigation providers
 * and stores its coroutine in job. bind must run first for a pick to do anything. clear cancels
 * that job and unbinds everything except the picker provider.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.route.base.NavFragment
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent

class NavigationOpenGalleryOnlyDelegateImp : GalleryDelegate, KoinComponent {
    var fragmentProvider: (() -> NavFragment<*, *>?)? = null
    /**
     * openGallery does nothing while this is unset or returns null.
     */
    var imagePickerViewModelProvider: (() -> ImagePickerViewModel?)? = null
    var navigationViewModelProvider: (() -> NavigationViewModel?)? = null
    /**
     * bind sets this and clear nulls it.
     */
    var sendData: ((String, Any?) -> Unit?)? = null
    /**
     * Written by GalleryImagePickerCallback, which cancels any still-active value before launching
     * a replacement.
     */
    var job: Job? = null

    /**
     * galleryId travels unchanged into the callback, so the picked file is handled for the gallery
     * that asked.
     */
    override fun openGallery(galleryId: String) {
        imagePickerViewModelProvider?.invoke()?.let {
            it.pickImage(
                imageCount = 1, callback = GalleryImagePickerCallback(this, galleryId
                )
            )
        }
    }

    /**
     * Cancels any in-flight upload before dropping references; imagePickerViewModelProvider is
     * deliberately kept, so openGallery still works.
     */
    internal fun clear() {
        job?.cancel()
        job = null
        fragmentProvider = null
        navigationViewModelProvider = null
        sendData = null
    }

    internal fun bind(
        fragment: () -> NavFragment<*, *>?,
        imagePickerViewModel: () -> ImagePickerViewModel?,
        navigationViewModel: () -> NavigationViewModel?,
        sendData: (String, Any?) -> Unit?
    ) {
        this.fragmentProvider = fragment
        this.imagePickerViewModelProvider = imagePickerViewModel
        this.navigationViewModelProvider = navigationViewModel
        this.sendData = sendData
    }

}
