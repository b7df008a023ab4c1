package com.syvidex.bibitid.module

import analytics.AnalyticsPrefKeyIsAppsflyer
import clarity.AnalyticsPrefKeyIsClarityActivated
import com.syvidex.bibitid.model.PrefKeyAskNotificationPermission
import com.syvidex.bibitid.model.PrefKeyIsFirebaseRemoteConfigActivated
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.model.PreferencesKeys
import di.CoroutineScopes
import org.koin.core.scope.Scope
import settings.PrefKeyIsShowPrivateKey
import com.syvidex.shared.whitelistedurls.model.InternalWhitelistKey
import com.syvidex.shared.whitelistedurls.model.ThirdPartyWhitelistKey

class BibitPreferencesKeys(scope: Scope) : PreferencesKeys {

    /**
     * Built once when the object is created; list order is the app's own keys first, then each
     * module's keys in the order added below.
     */
    override val keys: List<PreferencesKey> = buildList {
        addAll(
            listOf(
                PrefKeyIsShowPrivateKey,
                PrefKeyAskNotificationPermission,
                AnalyticsPrefKeyIsClarityActivated,
                InternalWhitelistKey,
                PrefKeyIsFirebaseRemoteConfigActivated,
                AnalyticsPrefKeyIsAppsflyer,
                ThirdPartyWhitelistKey
            )
        )

        // Each scope.get throws if no list is bound under that qualifier, so every module listed
        // here must register one.
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("BIOMETRIC_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("FILE_PICKER_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("IN_APP_PLAY_STORE_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("GOOGLE_SSO_IMP_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("SECURITY_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("SESSION_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("SETTING_ENV_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("UI_KIT_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("UPLOAD_MULTI_DOCS_PREFERENCES_KEYS")
        ))

        // Duplicate keys across modules are kept as they are; buildList does not remove them.
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = CoroutineScopes.qualifier("NETWORK_ANALYZER_PREFERENCES_KEYS")
        ))
    }
}
