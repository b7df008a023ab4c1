/*
 * Produces a format error state for SkKemenkumhamDocType from the doc type's type value and a
 * ResourceHelper taken from the Koin scope. The function-type signature lets the object act as a
 * Koin definition.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentFormatErrorState
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

internal object SkKemenkumhamFormatErrorFactory : (Scope, ParametersHolder) -> DocumentErrorState {
    override fun invoke(scope: Scope, params: ParametersHolder): DocumentErrorState {
        // Koin's get throws when no SkKemenkumhamDocType is defined in this scope; params is
        // unused.
        val type = scope.get<SkKemenkumhamDocType>()
        val resourceHelper = scope.get<ResourceHelper>()
        return DocumentFormatErrorState(type.type, resourceHelper)
    }
}
