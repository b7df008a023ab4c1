/*
 * Builds the supported-file-types error state for NpwpDocType, fetching the doc type and
 * ResourceHelper from the Koin scope per call. Its signature matches a Koin definition lambda.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.model.NpwpDocType
import document.upload.error.DocumentErrorState
import document.upload.error.SupportedFileTypesErrorState
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

internal object NpwpFileTypesErrorFactory : (Scope, ParametersHolder) -> DocumentErrorState {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentErrorState {
        val type = scope.get<NpwpDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // The list argument comes from the same doc type and helper that the state receives;
        // params goes unused.
        return SupportedFileTypesErrorState(type.type, resourceHelper, supportedFileTypes(type, resourceHelper))
    }
}
