/*
 * Koin definition that builds a CameraMultiDocsViewModel from navigation arguments passed in at
 * injection time, plus six dependencies resolved from the calling scope. Only the fragment
 * arguments come from the caller; everything else must already be defined in the graph.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.presentation.viewmodel.CameraMultiDocsViewModel
import com.syvidex.features.ixrano.ui.camera.CameraMultiDocsFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.features.ixrano.data.repository.FileToUploadRepository

internal object CameraMultiDocsViewModelDefinition :
    Function2<Scope, ParametersHolder, CameraMultiDocsViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): CameraMultiDocsViewModel {
        // Arguments follow the constructor's positional order, so reordering that constructor
        // needs matching changes here. The parameter lookup is by type and fails when no
        // CameraMultiDocsFragmentArgs was passed.
        return CameraMultiDocsViewModel(
            parameterHolder.get<CameraMultiDocsFragmentArgs>(),
            scope.get<DocTypesFactoryRepository>(),
            scope.get<FileToUploadRepository>(),
            scope.get<UploadFileUseCase>(),
            scope.get<UploadMultiFilesUseCase>(),
            scope.get<AnalyticsHelper>(),
            scope.get<ResourceHelper>()
        )
    }
}
