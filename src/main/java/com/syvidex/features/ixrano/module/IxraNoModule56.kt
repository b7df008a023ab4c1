/*
 * Resolves the NPWP document type and a ResourceHelper from the Koin scope and returns a
 * DocumentNameErrorState built from the type's docKey and a hard-coded label.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NpwpDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNameErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the name error state of the NPWP document. The ParametersHolder argument is
 * ignored.
 */
internal object IxraNoModule56 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type: MultiUploadDocsType = scope.get<NpwpDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // The argument order is key, label, helper. Swapping the label and the helper would not
        // match this constructor's parameter order used across these factories.
        return DocumentNameErrorState(type.docKey, "NPWP Perusahaan", resourceHelper)
    }

}
