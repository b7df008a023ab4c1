/*
 * Builds a retry error state for SkdDocType from the doc type's type value and a ResourceHelper
 * resolved in the Koin scope. The function-type signature fits a Koin definition.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.model.SkdDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentRetryErrorState
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

internal object SkdRetryErrorFactory : (Scope, ParametersHolder) -> DocumentErrorState {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentErrorState {
        // Each call builds a new state; lookups throw when the scope lacks a matching definition,
        // and params is ignored.
        val type = scope.get<SkdDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentRetryErrorState(type.type, resourceHelper)
    }
}
