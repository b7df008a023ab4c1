/*
 * Koin definition that builds a SingleImagePreviewViewModel from upload use cases, the doc types
 * repository and helpers resolved from the scope, plus fragment arguments passed at injection
 * time.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel
import com.syvidex.features.ixrano.ui.camera.SingleImagePreviewFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

internal object SingleImagePreviewViewModelDefinition : Function2<Scope, ParametersHolder, SingleImagePreviewViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): SingleImagePreviewViewModel {
        // Unlike the camera definition, the fragment args sit fourth in the positional list,
        // matching this constructor's order. A missing SingleImagePreviewFragmentArgs parameter
        // fails the type lookup.
        return SingleImagePreviewViewModel(
            scope.get<UploadFileUseCase>(),
            scope.get<UploadMultiFilesUseCase>(),
            scope.get<DocTypesFactoryRepository>(),
            parameterHolder.get<SingleImagePreviewFragmentArgs>(),
            scope.get<AnalyticsHelper>(),
            scope.get<ResourceHelper>()
        )
    }
}
