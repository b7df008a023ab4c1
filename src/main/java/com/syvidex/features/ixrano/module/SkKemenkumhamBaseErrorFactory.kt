/*
 * Builds the base error state for the SkKemenkumham document type, shaped as a Koin definition so
 * a module can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import document.upload.error.DocumentBaseErrorState
import document.upload.error.DocumentErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object SkKemenkumhamBaseErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // SkKemenkumhamDocType is held as its MultiUploadDocsType supertype and contributes only
        // its type value; Koin throws if the scope lacks either needed definition.
        val ixraNoType: MultiUploadDocsType = scope.get<SkKemenkumhamDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentBaseErrorState(ixraNoType.type, resourceHelper)
    }
}
