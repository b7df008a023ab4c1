/*
 * Creates a BibitWebViewConnection whose listener is the BibitWebViewConnection.Listener passed in
 * the caller's parameters; resolution fails if none was supplied.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebViewConnectionDefinition {
    fun createBibitWebViewConnection(scope: Scope, params: ParametersHolder):
            BibitWebViewConnection {
        return BibitWebViewConnection(
            listener = params.get<BibitWebViewConnection.Listener>()
        )
    }
}
