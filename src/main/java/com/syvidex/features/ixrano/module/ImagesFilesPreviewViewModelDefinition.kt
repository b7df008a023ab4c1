/*
 * Koin definition that assembles an ImagesFilesPreviewViewModel from injected fragment arguments,
 * collaborators resolved from the scope, and a getFile function that turns a content Uri into a
 * file. Named arguments let each other dependency be resolved by the type of its constructor
 * parameter.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import android.content.Context
import android.net.Uri
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel
import com.syvidex.features.ixrano.ui.galleryfile.files.ImagesFilesPreviewFragmentArgs
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.image.utils.FileUtils
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import com.syvidex.shared.image.utils.FileUtils.getFileFromContentUri
import org.koin.core.scope.Scope

internal object ImagesFilesPreviewViewModelDefinition :
    Function2<Scope, ParametersHolder, ImagesFilesPreviewViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ImagesFilesPreviewViewModel {
        // Read by type from the parameters, so the caller must pass ImagesFilesPreviewFragmentArgs
        // when requesting this view model.
        val imagesFilesPreviewFragmentArgs: ImagesFilesPreviewFragmentArgs = parameterHolder.get()

        // Inside getFile, the Android context, ImageExtensionUseCase and TrackerHelper are
        // resolved from the scope each time the lambda runs, not when the view model is built.
        // Extension checks and error reporting are handed to getFileFromContentUri, and a null
        // exception message is tracked through orEmpty.
        return ImagesFilesPreviewViewModel(
            imagesFilesPreviewFragmentArgs = imagesFilesPreviewFragmentArgs,
            multiUploadDocsUseCase = scope.get(),
            uploadMultiFilesUseCase = scope.get(),
            resourceHelper = scope.get(),
            analyticsHelper = scope.get(),
            docTypesFactoryRepository = scope.get(),
            getFile = { uri: Uri ->
                val context: Context = scope.androidContext()
                context.getFileFromContentUri(
                    contentUri = uri,
                    isValidImageExtension = { uri: Uri ->
                        val imageExtensionUseCase: ImageExtensionUseCase = scope.get()
                        imageExtensionUseCase.isValidExtension(uri)
                    },
                    onError = { error: Exception ->
                        val trackerHelper: TrackerHelper = scope.get()
                        trackerHelper.trackError(error.message.orEmpty())
                    }
                )
            }
        )
    }
}
