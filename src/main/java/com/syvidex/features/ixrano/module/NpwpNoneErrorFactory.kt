/*
 * Builds the none-variant error state for the Npwp document type, shaped as a Koin definition so a
 * module can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NpwpDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNoneErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object NpwpNoneErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // Each call resolves fresh from the given scope, so the state uses that scope's
        // NpwpDocType and ResourceHelper; a missing definition makes Koin throw.
        val ixraNoType: MultiUploadDocsType = scope.get<NpwpDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentNoneErrorState(ixraNoType.type, resourceHelper)
    }
}
