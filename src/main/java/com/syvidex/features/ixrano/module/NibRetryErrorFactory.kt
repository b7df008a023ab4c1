/*
 * Builds the retry error state for the Nib document type, shaped as a Koin definition so a module
 * can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentRetryErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object NibRetryErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // The resolved NibDocType contributes only its type value; ResourceHelper is passed along
        // unchanged, and Koin throws if the scope lacks either definition.
        val ixraNoType: MultiUploadDocsType = scope.get<NibDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentRetryErrorState(ixraNoType.type, resourceHelper)
    }
}
