/*
 * Creates a fresh WebViewResultSender on each call, taking nothing from the scope or parameters.
 */
package com.syvidex.bibitid.module

import com.syvidex.features.cyritra.ui.delegate.WebViewResultSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WebViewResultSenderFactory {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): WebViewResultSender {
        return WebViewResultSender()
    }
}
