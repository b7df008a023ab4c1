package com.syvidex.features.appchooser.data.remote.config

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.M_2
import model.AllowedExternalAppsKey
import model.ExternalApp

/**
 * Supplies the allowed external apps list, using the locally stored copy ahead of Remote Config
 * and falling back to the vararg defaults.
 */
class ExternalAppsRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: M_2,
    vararg defaultAllowedExternalApps: ExternalApp,
) : LocalPriorityStrategy<List<ExternalApp>>(sharedPreferences) {

    private val defaultApps = defaultAllowedExternalApps.toList()
    private val allowedAppsKey = "allowed_external_apps"

    override fun getDefault(): List<ExternalApp> {
        return defaultApps
    }

    /**
     * Returns null when the key has no value or the JSON does not parse, so a malformed remote
     * payload never throws here.
     */
    override suspend fun fetch(): List<ExternalApp>? {
        return FirebaseRemoteConfigExt.getStringValue(
            remoteConfig,
            allowedAppsKey
        )?.let {
            runCatching {
                GsonExt.deserialize(it, RemoteAppsTypeToken())
            }.getOrNull()
        }
    }

    /**
     * A missing or unparsable stored value yields null rather than an error.
     */
    override suspend fun getLocal(sharedPreferences: M_2): List<ExternalApp>? {
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            AllowedExternalAppsKey
        )?.let {
            runCatching {
                GsonExt.deserialize(it, LocalAppsTypeToken())
            }.getOrNull()
        }
    }

    /**
     * The key passed here is AllowedExternalAppsKey.key, while getLocal passes
     * AllowedExternalAppsKey itself.
     */
    override suspend fun saveLocal(sharedPreferences: M_2, value: List<ExternalApp>) {
        SharedPreferencesStore.commitValue(
            sharedPreferences,
            AllowedExternalAppsKey.key,
            GsonExt.serialize(value)
        )
    }
}
