package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NpwpDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNameErrorState
import org.koin.core.scope.Scope
import params.FactoryParameters
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the name error state of the NPWP document. The FactoryParameters argument is
 * ignored.
 */
internal object IxraNoModule56 : Function2<Scope, FactoryParameters, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: FactoryParameters): DocumentErrorState {
        val type: MultiUploadDocsType = scope.b(null, NpwpDocType::class, null) as NpwpDocType
        val resourceHelper = scope.b(null, ResourceHelper::class, null) as ResourceHelper
        // The name comes before the resource helper here, and the name is a fixed literal rather
        // than one derived from the type.
        return DocumentNameErrorState(type.docKey, "NPWP Perusahaan", resourceHelper)
    }

}
