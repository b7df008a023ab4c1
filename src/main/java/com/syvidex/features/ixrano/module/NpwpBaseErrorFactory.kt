/*
 * Builds the base error state for the Npwp document type, shaped as a Koin definition so a module
 * can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NpwpDocType
import document.upload.error.DocumentBaseErrorState
import document.upload.error.DocumentErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object NpwpBaseErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // NpwpDocType is held through the MultiUploadDocsType supertype and only its type value is
        // passed on; Koin throws when no matching definition exists.
        val ixraNoType: MultiUploadDocsType = scope.get<NpwpDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentBaseErrorState(ixraNoType.type, resourceHelper)
    }
}
