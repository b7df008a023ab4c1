package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.SkdDocType
import document.upload.error.DocumentErrorState
import document.upload.error.SupportedFileTypesErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the supported-file-types error of the SKD document. The ParametersHolder argument
 * is never read, so callers can pass any parameters.
 */
internal object IxraNoModule46 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type = scope.get<SkdDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // The display name comes from the document type through ResourceHelper, so the resource
        // helper must be resolved first.
        val docName = type.getDocName(resourceHelper)
        return SupportedFileTypesErrorState(type.docKey, resourceHelper, docName)
    }
}
