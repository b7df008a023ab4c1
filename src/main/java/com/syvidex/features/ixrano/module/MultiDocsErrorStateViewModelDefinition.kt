/*
 * Koin definition creating a MultiDocsErrorStateViewModel from bottom sheet arguments supplied as
 * an injection parameter and three collaborators resolved from the scope.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.ErrorStatesFactoryUseCase
import com.syvidex.features.ixrano.presentation.viewmodel.MultiDocsErrorStateViewModel
import com.syvidex.features.ixrano.ui.error.ErrorMultiDocsBottomSheetArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

internal object MultiDocsErrorStateViewModelDefinition :
    Function2<Scope, ParametersHolder, MultiDocsErrorStateViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MultiDocsErrorStateViewModel {
        // Positional order must match the view model's constructor. The args lookup is by type and
        // fails if the caller passed no ErrorMultiDocsBottomSheetArgs.
        return MultiDocsErrorStateViewModel(
            parameterHolder.get<ErrorMultiDocsBottomSheetArgs>(),
            scope.get<AnalyticsHelper>(),
            scope.get<ResourceHelper>(),
            scope.get<ErrorStatesFactoryUseCase>()
        )
    }
}
