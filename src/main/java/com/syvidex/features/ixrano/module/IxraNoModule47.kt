package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import document.upload.error.DocumentErrorState
import document.upload.error.SupportedFileTypesErrorState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.syvidex.shared.resource.ResourceHelper

/**
 * Factory for the supported-file-types error of the SK Kemenkumham document. The ParametersHolder
 * argument is ignored; both dependencies come from the scope.
 */
internal object IxraNoModule47 : Function2<Scope, ParametersHolder, DocumentErrorState> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentErrorState {
        val type = scope.get<SkKemenkumhamDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        // The name is looked up through ResourceHelper rather than given as a fixed literal, so
        // the resource helper must be resolved before this line.
        val docName = type.getDocName(resourceHelper)
        return SupportedFileTypesErrorState(type.docKey, resourceHelper, docName)
    }

}
