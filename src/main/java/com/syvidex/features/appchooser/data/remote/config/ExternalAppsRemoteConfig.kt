/*
 * Supplies the list of allowed external apps to LocalPriorityStrategy from three sources: a fixed
 * default list, a JSON string in Firebase Remote Config and a JSON copy in SharedPreferences. Both
 * readers return null instead of throwing when the entry is missing or its JSON fails to parse.
 */
package com.syvidex.features.appchooser.data.remote.config

import android.content.SharedPreferences
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.appchooser.model.AllowedExternalAppsKey
import com.syvidex.features.appchooser.model.ExternalApp
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getStringValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Deferred

class ExternalAppsRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>,
    vararg defaultAllowedExternalApps: ExternalApp,
) : LocalPriorityStrategy(sharedPreferences) {

    /**
     * Built once from the vararg, so getDefaultValue returns the same list on every call, and an
     * empty list when no defaults are passed.
     */
    private val defaultApps = defaultAllowedExternalApps.toList()
    private val allowedAppsKey = "allowed_external_apps"

    override fun getDefaultValue(): List<ExternalApp> {
        return defaultApps
    }

    override suspend fun fetchRemote(): List<ExternalApp>? {
        // Null when the key has no string value; runCatching turns malformed JSON into null as
        // well.
        return remoteConfig.getStringValue(allowedAppsKey)?.let {
            runCatching {
                it.deserialize(RemoteAppsTypeToken())
            }.getOrNull()
        }
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): List<ExternalApp>? {
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            AllowedExternalAppsKey
        )?.let {
            runCatching {
                it.deserialize(LocalAppsTypeToken())
            }.getOrNull()
        }
    }

    /**
     * The value must be a list, or the cast throws before anything is written.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        SharedPreferencesStore.commitValue(
            sharedPreferences,
            AllowedExternalAppsKey.key,
            (value as List<Any>).serialize()
        )
    }
}
