/*
 * Builds a BibitJavaScriptInterface from the caller's parameters and the scope: the WebBridge
 * parameter becomes its callback, and a JsCommonVariableUtils is resolved with one parameter
 * forwarded from the caller.
 */
package com.syvidex.features.cyritra.module

import androidx.core.content.ContextCompat
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.utils.js.JsCommonVariableUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

object BibitJavaScriptInterfaceDefinition {
    fun createJavaScriptInterface(scope: Scope, params: ParametersHolder): BibitJavaScriptInterface {
        // The executor runs submitted tasks on the main thread of the application context.
        val mainExecutor = ContextCompat.getMainExecutor(scope.androidContext())
        // The parameter read as Any is passed on unchanged; createJsBridge reads its parameter as
        // a WebBridge, so the value must be one.
        val jsCommonVariableUtils = scope.get<JsCommonVariableUtils> { parametersOf(params.get<Any>()) }
        val webBridge = params.get<WebBridge>()

        return BibitJavaScriptInterface(
            executor = mainExecutor,
            jsCommonVariableUtils = jsCommonVariableUtils,
            callback = webBridge
        )
    }
}
