/*
 * Registers with Koin a fresh UploadActionUseCase per request and the view models for the camera
 * and image review screens.
 */
package com.syvidex.features.uploaddoc.module

import com.syvidex.features.uploaddoc.domain.UploadActionUseCase
import com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val uploadDocModule = module {
    factory { UploadActionUseCase() }

    // The caller must supply the args as a parameter, since params.get() resolves it by type.
    viewModel { params ->
        CameraViewModel(args = params.get())
    }

    // Only args comes from the caller; the other four dependencies resolve from the container and
    // must be declared in a loaded module.
    viewModel { params ->
        ImageReviewViewModel(
            analyticsHelper = get(),
            args = params.get(),
            uploadActionUseCase = get(),
            awsUseCase = get(),
            trackerHelper = get()
        )
    }
}
