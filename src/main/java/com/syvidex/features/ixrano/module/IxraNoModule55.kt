/*
 * Resolves the NIB document type from the Koin scope and returns a DocumentNameErrorState with its
 * docKey, the literal label and a ResourceHelper.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNameErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the name error state of the NIB document. The ParametersHolder argument is ignored.
 */
internal object IxraNoModule55 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type: MultiUploadDocsType = scope.get<NibDocType>()
        // The ResourceHelper is resolved inline as the last argument, after docKey and the label.
        // Koin throws if either lookup has no definition in the scope.
        return DocumentNameErrorState( type.docKey,
            "NIB", scope.get<ResourceHelper>())
    }

}
