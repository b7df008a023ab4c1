package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNameErrorState
import org.koin.core.scope.Scope
import params.FactoryParameters
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the name error state of the NIB document. The FactoryParameters argument is ignored.
 */
internal object IxraNoModule55 : Function2<Scope, FactoryParameters, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: FactoryParameters): DocumentErrorState {
        val type: MultiUploadDocsType = scope.b(null, NibDocType::class, null) as NibDocType
        // ResourceHelper is resolved inline as the third argument, after the name, which matches
        // this constructor's argument order.
        return DocumentNameErrorState( type.docKey,
            "NIB", scope.b(null, ResourceHelper::class, null) as ResourceHelper)
    }

}
