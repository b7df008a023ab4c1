/*
 * Resolves the Akta document type and a ResourceHelper from the Koin scope and returns a
 * DocumentNameErrorState carrying the type's docKey and the fixed Akta label.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNameErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the name error state of the Akta document. The ParametersHolder argument is
 * ignored.
 */
internal object IxraNoModule54 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type: MultiUploadDocsType = scope.get<AktaDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // This is the same literal that the Akta DocumentNamedErrorState factory passes.
        val str = "Akta Pendirian Perusahaan"
        // This constructor takes the label before the helper and has no numeric argument, unlike
        // DocumentNamedErrorState.
        return DocumentNameErrorState(type.docKey, str, resourceHelper)
    }

}
