package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNameErrorState
import org.koin.core.scope.Scope
import params.FactoryParameters
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the name error state of the Akta document. The FactoryParameters argument is
 * ignored.
 */
internal object IxraNoModule54 : Function2<Scope, FactoryParameters, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: FactoryParameters): DocumentErrorState {
        val type: MultiUploadDocsType = scope.b(null, AktaDocType::class, null) as AktaDocType
        val resourceHelper = scope.b(null, ResourceHelper::class, null) as ResourceHelper
        val str = "Akta Pendirian Perusahaan"
        // This constructor takes the name before the resource helper, the reverse of the argument
        // order used by DocumentNamedErrorState.
        return DocumentNameErrorState(type.docKey, str, resourceHelper)
    }

}
