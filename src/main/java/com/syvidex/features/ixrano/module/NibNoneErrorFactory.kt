/*
 * Builds the none-variant error state for the Nib document type, shaped as a Koin definition so a
 * module can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNoneErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object NibNoneErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // Both dependencies come from the scope passed to invoke, and only the type value of
        // NibDocType reaches the state; a missing definition makes Koin throw.
        val ixraNoType: MultiUploadDocsType = scope.get<NibDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentNoneErrorState(ixraNoType.type, resourceHelper)
    }
}
