package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NpwpDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import params.FactoryParameters
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the NPWP document. The FactoryParameters argument is
 * ignored.
 */
internal object IxraNoModule50 : Function2<Scope, FactoryParameters, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: FactoryParameters): DocumentErrorState {
        val type = scope.b(null, NpwpDocType::class, null) as NpwpDocType
        // The docKey below is read from this value, and the cast fails if the scope holds another
        // type.
        val multiUploadDocsType: MultiUploadDocsType = scope.b(null, NpwpDocType::class, null) as NpwpDocType
        val resourceHelper = scope.b(null, ResourceHelper::class, null) as ResourceHelper
        // The label is a fixed literal and does not come from ResourceHelper or NpwpDocType.
        return DocumentNamedErrorState(multiUploadDocsType.docKey, resourceHelper, "NPWP Perusahaan", 5)
    }

}
