/*
 * Resolves the SK Kemenkumham document type and a ResourceHelper from the Koin scope and returns a
 * DocumentNamedErrorState with the type's docKey, the helper, the literal label and the number 5.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the SK Kemenkumham document. The ParametersHolder argument
 * is ignored.
 */
internal object IxraNoModule53 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type = scope.get<SkKemenkumhamDocType>()
        // docKey is read through the MultiUploadDocsType view of the resolved type. A missing
        // SkKemenkumhamDocType or ResourceHelper definition makes Koin throw here.
        val multiUploadDocsType: MultiUploadDocsType = scope.get<SkKemenkumhamDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentNamedErrorState(multiUploadDocsType.docKey, resourceHelper, "SK Kemenkumham", 5)
    }

}
