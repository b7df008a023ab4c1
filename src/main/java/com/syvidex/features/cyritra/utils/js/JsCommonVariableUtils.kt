/*
 * Builds the variable maps that are injected into the web view. A small map of webview and
 * analytics flags is used before init, and a larger one after init. Most keys come in pairs, bare
 * and prefixed with "document.", so injection sets the value on both window and window.document.
 * Most values are the constant true. The others come from appConfig, the constructor flags, the
 * bridge state and the AppsFlyer request header.
 */
package com.syvidex.features.cyritra.utils.js

import appinfo.AppConfig
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.libs.appsflyer.utils.AppsFlyerRequestHeader

/**
 * The two Boolean flags are copied as they are into the post-init map, under keys of the same
 * names.
 */
class JsCommonVariableUtils(
    private val additionalVariableUtils: AdditionalVariableUtils,
    private val appConfig: AppConfig,
    private val enableJalteZa: Boolean,
    private val isDarkModeSystemSupported: Boolean,
    private val nativeBridgeState: WebBridge?
) {
    internal suspend fun fetchVariablesAfterInit(): Map<String, Any> {

        // A new map is built on each call, so bridge readiness and the AppsFlyer header are read
        // fresh. A null bridge gives hasBiometric false through orFalse. Entries keep this order,
        // so the injected assignments run in the same sequence.
        return mapOf(
            "isInjected" to true,
            "hasRefreshTokenRetry" to true,
            "hasBiometric" to nativeBridgeState?.isReady().orFalse(),
            "document.VERSION" to appConfig.versionName,
            "VERSION" to appConfig.versionName,
            "document.BUILD_NUMBER" to appConfig.versionCode,
            "BUILD_NUMBER" to appConfig.versionCode,
            "isNotCompressString" to true,
            "document.PARSER_VERSION" to appConfig.parserVersion,
            "PARSER_VERSION" to appConfig.parserVersion,
            "hasLivenessTest" to true,
            "document.hasLivenessTest" to true,
            "document.systemName" to "android",
            "systemName" to "android",
            "isBankJagoNativeSupported" to true,
            "document.isBankJagoNativeSupported" to true,
            "document.hasImageUploadFeature" to true,
            "hasImageUploadFeature" to true,
            "hasAnalyticDebug" to true,
            "document.hasAnalyticDebug" to true,
            "hasInAppUpdate" to true,
            "document.hasInAppUpdate" to true,
            "hasSharedPortfolio" to true,
            "document.hasSharedPortfolio" to true,
            "hasGopayConnectState" to true,
            "document.hasGopayConnectState" to true,
            "enableSharePortfolio" to true,
            "hasOpenThirdPartyLink" to true,
            "isGiftCardJagoSupported" to true,
            "isGiftCardLinkAjaVerificationSupported" to true,
            "isBankJagoCartV2Supported" to true,
            "isSupportJagoInstantRedemption" to true,
            "isSbnSupported" to true,
            "isLoginWithPinV2Supported" to true,
            "isGranularRevision" to true,
            "isFilePickerSupported" to true,
            "enableJalteZa" to enableJalteZa,
            "isDarkModeSystemSupported" to isDarkModeSystemSupported,
            "appsflyer" to AppsFlyerRequestHeader.getRequestHeader()
        )
    }

    internal suspend fun fetchVariablesBeforeInit(): Map<String, Any> {

        // Starting from an empty map, the result holds just the eight literal entries. With +,
        // entries on the right win on any key clash.
        val availVarMap = emptyMap<String, Any>()


        return availVarMap + mapOf(
            "document.isWebview" to true,
            "isWebview" to true,
            "document.isAnalyticsNative" to true,
            "isAnalyticsNative" to true,
            "document.isAnalyticsUserProps" to true,
            "isAnalyticsUserProps" to true,
            "document.isThirdPartyNative" to true,
            "isThirdPartyNative" to true,
        )
    }
}
