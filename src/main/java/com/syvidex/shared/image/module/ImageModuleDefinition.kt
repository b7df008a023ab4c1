package com.syvidex.shared.image.module

import com.syvidex.shared.image.data.repository.DownloadBitmapRepositoryImp
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import download.BitmapDownloadRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import viewmodel.ImagePickerViewModel

internal object ImageModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Factories build a new instance on every injection, so no state is shared between users.
        module.factory {
            ImageExtensionUseCase(contentResolver = get())
        }
        module.factory {
            ImagePickerViewModel()
        }
        module.factory {
            DownloadBitmapRepositoryImp(
                contentResolver = get(),
                trackerHelper = get()
            )
        } bind BitmapDownloadRepository::class
    }
}
