package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentNamedErrorState
import org.koin.core.scope.Scope
import params.FactoryParameters
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the named error state of the SK Kemenkumham document. The FactoryParameters argument
 * is ignored.
 */
internal object IxraNoModule53 : Function2<Scope, FactoryParameters, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: FactoryParameters): DocumentErrorState {
        val type = scope.b(null, SkKemenkumhamDocType::class, null) as SkKemenkumhamDocType
        // The docKey below is read from this value, and the cast fails if the scope holds another
        // type.
        val multiUploadDocsType: MultiUploadDocsType = scope.b(null, SkKemenkumhamDocType::class, null) as SkKemenkumhamDocType
        val resourceHelper = scope.b(null, ResourceHelper::class, null) as ResourceHelper
        // The label is a fixed literal, unlike the supported-file-types factory, which derives the
        // name through ResourceHelper.
        return DocumentNamedErrorState(multiUploadDocsType.docKey, resourceHelper, "SK Kemenkumham", 5)
    }

}
