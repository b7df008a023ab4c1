/*
 * Supplies a one-element list holding a LinkAjaHandler.
 */
package com.syvidex.bibitid.module

import com.syvidex.features.linkaja.handler.LinkAjaHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LinkajaHandlerFactory {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): List<LinkAjaHandler> {
        return listOf(
            LinkAjaHandler(
                resourceHelper = scope.get(),
                getBaseUrl = { fetchBaseUrl(scope) }
            )
        )
    }
}
