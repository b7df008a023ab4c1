package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import params.FactoryParameters
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the Akta document. The FactoryParameters argument is
 * ignored.
 */
internal object IxraNoModule48 : Function2<Scope, FactoryParameters, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: FactoryParameters): DocumentErrorState {
        // The `as` cast throws ClassCastException if the scope yields anything other than
        // AktaDocType.
        val type: MultiUploadDocsType = scope.b(null, AktaDocType::class, null) as AktaDocType
        val resourceHelper = scope.b(null, ResourceHelper::class, null) as ResourceHelper
        // The document name is a fixed literal here, not built from ResourceHelper.
        return DocumentNamedErrorState(type.docKey, resourceHelper, "Akta Pendirian Perusahaan", 20)
    }

}
