/*
 * Assembles JsCommonVariableUtils from helpers held in the scope, the app config and two named
 * Boolean flags. A WebBridge taken from the caller's parameters becomes its native bridge state.
 */
package com.syvidex.features.cyritra.module

import appinfo.AppConfig
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.utils.js.AdditionalVariableUtils
import com.syvidex.features.cyritra.utils.js.JsCommonVariableUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object JsCommonVariableUtilsDefinition {
    fun createJsBridge(scope: Scope, params: ParametersHolder): JsCommonVariableUtils {
        val additionalVariableUtils = scope.get<AdditionalVariableUtils>()
        val appConfig = scope.get<AppConfig>()
        // Each named lookup fails with a Koin resolution error if no Boolean is registered under
        // that qualifier.
        val enableJalteZa = scope.get<Boolean>(named("enableJalteZa"))
        // The flag stored under IS_FORCE_DARK_MODE_ENABLED is the one passed as
        // isDarkModeSystemSupported.
        val isForceDarkModeEnabled = scope.get<Boolean>(named("IS_FORCE_DARK_MODE_ENABLED"))
        val webBridge = params.get<WebBridge>()

        return JsCommonVariableUtils(
            additionalVariableUtils = additionalVariableUtils,
            appConfig = appConfig,
            enableJalteZa = enableJalteZa,
            isDarkModeSystemSupported = isForceDarkModeEnabled,
            nativeBridgeState = webBridge
        )
    }
}
