/*
 * Resolves the SIUP document type and a ResourceHelper from the Koin scope and builds a
 * DocumentNamedErrorState from the type's docKey, the helper, a fixed label and the number 5.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SiupDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the SIUP document. The ParametersHolder argument is
 * ignored.
 */
internal object IxraNoModule51 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type = scope.get<SiupDocType>()
        val multiUploadDocsType: MultiUploadDocsType = scope.get<SiupDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // Same shape as the other named-error factories. Only the resolved type, the label literal
        // and the trailing number differ between them, and here the number is 5 as for NIB, NPWP
        // and SKD.
        return DocumentNamedErrorState(multiUploadDocsType.docKey, resourceHelper, "SIUP Perusahaan", 5)
    }

}
