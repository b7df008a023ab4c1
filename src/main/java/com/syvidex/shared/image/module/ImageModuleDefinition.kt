/*
 * Declares the Koin module for image features: imageModule is built by running
 * ImageModuleDefinition against a fresh Module, which registers three factory definitions.
 */
@file:JvmName("ImageModuleKt")

package com.syvidex.shared.image.module

import com.syvidex.shared.image.data.repository.DownloadBitmapRepositoryImp
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.image.domain.BitmapDownloadRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel

val imageModule: Module = module(moduleDeclaration = ImageModuleDefinition)

internal object ImageModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Factories build a new instance on every resolution, and the contentResolver argument is
        // resolved from the container at that moment.
        module.factory {
            ImageExtensionUseCase(contentResolver = get())
        }
        module.factory {
            ImagePickerViewModel()
        }
        // bind also makes this definition resolvable as BitmapDownloadRepository.
        module.factory {
            DownloadBitmapRepositoryImp(
                contentResolver = get(),
                trackerHelper = get()
            )
        } bind BitmapDownloadRepository::class
    }
}
