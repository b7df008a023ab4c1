/*
 * Builds the base error state for the Siup document type, shaped as a Koin definition so a module
 * can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SiupDocType
import document.upload.error.DocumentBaseErrorState
import document.upload.error.DocumentErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object SiupBaseErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // Only the type value of the resolved SiupDocType keys the state, read through the
        // MultiUploadDocsType supertype; Koin throws if either lookup fails.
        val ixraNoType: MultiUploadDocsType = scope.get<SiupDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentBaseErrorState(ixraNoType.type, resourceHelper)
    }
}
