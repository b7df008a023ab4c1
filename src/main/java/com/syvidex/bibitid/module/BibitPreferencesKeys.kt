/*
 * Gathers the app's own preference keys and those of its feature modules into one list, so a
 * single PreferencesKeys can look any of them up by string. The app keys come first. Each module
 * list is then pulled from the Koin scope by its named qualifier, once, when the object is built,
 * and every lookup scans this fixed list in that order.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.model.AnalyticsPrefKeyIsAppsflyer
import com.syvidex.bibitid.model.AnalyticsPrefKeyIsClarityActivated
import com.syvidex.bibitid.model.PrefKeyAskNotificationPermission
import com.syvidex.bibitid.model.PrefKeyIsFirebaseRemoteConfigActivated
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.model.PreferencesKeys
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.syvidex.bibitid.model.PrefKeyIsShowPrivateKey
import com.syvidex.shared.whitelistedurls.model.InternalWhitelistKey
import com.syvidex.shared.whitelistedurls.model.ThirdPartyWhitelistKey

class BibitPreferencesKeys(scope: Scope) : PreferencesKeys {

    /**
     * Built eagerly in the constructor, so if any named list is not defined in the scope, Koin's
     * get throws and construction fails.
     */
    private val keys: List<PreferencesKey> = buildList {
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

        // The order of these appends decides which entry a lookup finds when two lists share a key
        // string.
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("BIOMETRIC_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("FILE_PICKER_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("IN_APP_PLAY_STORE_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("GOOGLE_SSO_IMP_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("SECURITY_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("SESSION_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("SETTING_ENV_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("UI_KIT_PREFERENCES_KEYS")
        ))
        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("UPLOAD_MULTI_DOCS_PREFERENCES_KEYS")
        ))

        addAll(scope.get<List<PreferencesKey>>(
            qualifier = named("NETWORK_ANALYZER_PREFERENCES_KEYS")
        ))
    }

    /**
     * Scans linearly and returns the first entry whose key matches, or null when none does. With
     * duplicate key strings, the entry appended earlier wins.
     */
    override fun getPreferencesKey(key: String) = keys.firstOrNull { it.key == key }

    override fun getKeys() = keys
}
