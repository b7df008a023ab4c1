/*
 * Builds the base error state for the Akta document type; its Function2 shape fits a Koin
 * definition, so the object can be handed to a module declaration as is.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import document.upload.error.DocumentBaseErrorState
import document.upload.error.DocumentErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object AktaBaseErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // AktaDocType is held through its MultiUploadDocsType supertype, and only its type value
        // reaches the state; Koin throws if the scope has no definition for either lookup.
        val ixraNoType: MultiUploadDocsType = scope.get<AktaDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentBaseErrorState(ixraNoType.type, resourceHelper)
    }
}
