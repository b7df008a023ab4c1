/*
 * Resolves the Akta document type and a ResourceHelper from the Koin scope and returns a
 * DocumentNamedErrorState keyed by that type's docKey. Each call constructs a new state object.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the Akta document. The ParametersHolder argument is
 * ignored.
 */
internal object IxraNoModule48 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type: MultiUploadDocsType = scope.get<AktaDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // The label is a string literal here, not taken from getDocName as in the
        // supported-file-types factories. The number 20 is passed through unchanged.
        return DocumentNamedErrorState(type.docKey, resourceHelper, "Akta Pendirian Perusahaan", 20)
    }

}
