/*
 * Builds the none-variant error state for the Siup document type, shaped as a Koin definition so a
 * module can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SiupDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNoneErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object SiupNoneErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // SiupDocType and ResourceHelper both come from the scope given to invoke; only the type
        // value of the former reaches the state, and a missing definition throws.
        val ixraNoType: MultiUploadDocsType = scope.get<SiupDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentNoneErrorState(ixraNoType.type, resourceHelper)
    }
}
