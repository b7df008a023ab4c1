/*
 * Builds the base error state for the Nib document type, shaped as a Koin definition so a module
 * can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import document.upload.error.DocumentBaseErrorState
import document.upload.error.DocumentErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object NibBaseErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // NibDocType is resolved but held as MultiUploadDocsType, so only members of that
        // supertype, here type, are used; Koin throws if no definition matches.
        val ixraNoType: MultiUploadDocsType = scope.get<NibDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentBaseErrorState(ixraNoType.type, resourceHelper)
    }
}
