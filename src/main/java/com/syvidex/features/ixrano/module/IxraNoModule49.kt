/*
 * Resolves the NIB document type and a ResourceHelper from the Koin scope and returns a
 * DocumentNamedErrorState keyed by that type's docKey, with a literal label and the number 5.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the NIB document. Nothing from the ParametersHolder
 * argument is used.
 */
internal object IxraNoModule49 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type = scope.get<NibDocType>()
        val multiUploadDocsType: MultiUploadDocsType = scope.get<NibDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // The argument order here is key, helper, label, number. The DocumentNameErrorState
        // factories in this package take key, label, helper instead.
        return DocumentNamedErrorState(multiUploadDocsType.docKey, resourceHelper, "NIB", 5)
    }

}
