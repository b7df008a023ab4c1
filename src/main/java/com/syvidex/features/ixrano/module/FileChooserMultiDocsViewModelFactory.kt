/*
 * Builds a FileChooserMultiDocsViewModel for Koin from four scope-resolved dependencies: the
 * single- and multi-file upload use cases, the document-types repository and ResourceHelper.
 */
package com.syvidex.features.ixrano.module

import androidx.lifecycle.ViewModel
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

/**
 * The function type returns ViewModel rather than Any, so callers get the view model type without
 * a cast.
 */
class FileChooserMultiDocsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel = FileChooserMultiDocsViewModel(
        p1.get<UploadFileUseCase>(),
        p1.get<UploadMultiFilesUseCase>(),
        p1.get<DocTypesFactoryRepository>(),
        p1.get<ResourceHelper>()
    )
}
