/*
 * Builds the retry error state for the Akta document type, shaped as a Koin definition so a module
 * can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentRetryErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object AktaRetryErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // Only the type value of the resolved AktaDocType goes into the state, alongside the
        // ResourceHelper; Koin throws if the scope cannot supply either one.
        val ixraNoType: MultiUploadDocsType = scope.get<AktaDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentRetryErrorState(ixraNoType.type, resourceHelper)
    }
}
