/*
 * Builds the none-variant error state for the SkKemenkumham document type, shaped as a Koin
 * definition so a module can register the object directly.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNoneErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

object SkKemenkumhamNoneErrorFactory : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        // Lookups run against the scope given to each invoke, so the state reflects that scope's
        // instances; only the type value of SkKemenkumhamDocType is passed on.
        val ixraNoType: MultiUploadDocsType = scope.get<SkKemenkumhamDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentNoneErrorState(ixraNoType.type, resourceHelper)
    }
}
