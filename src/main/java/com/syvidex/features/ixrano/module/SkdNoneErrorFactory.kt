/*
 * Builds the none-variant error state for the Skd document type, shaped as a Koin definition so a
 * module can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SkdDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNoneErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object SkdNoneErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // Both dependencies are resolved from the scope passed to invoke; the state gets only the
        // type value of SkdDocType plus ResourceHelper, and a missing definition throws.
        val ixraNoType: MultiUploadDocsType = scope.get<SkdDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentNoneErrorState(ixraNoType.type, resourceHelper)
    }
}
