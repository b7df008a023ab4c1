/*
 * Builds an UploadDocsViewModel for Koin from the scope's single- and multi-file upload use cases
 * and ResourceHelper.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.presentation.viewmodel.UploadDocsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

/**
 * Unlike FileChooserMultiDocsViewModelFactory, it takes no DocTypesFactoryRepository and is typed
 * to return Any rather than ViewModel.
 */
class UploadDocsViewModelFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = UploadDocsViewModel(
        p1.get<UploadFileUseCase>(),
        p1.get<UploadMultiFilesUseCase>(),
        p1.get<ResourceHelper>()
    )
}
