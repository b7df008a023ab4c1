package com.syvidex.features.cyritra.data.remote.config

import android.content.SharedPreferences
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalFallbackStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred

class PersistPreferencesRemoteConfig(
    private val remoteConfig : FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalFallbackStrategy<Map<String, String>?>(sharedPreferences = sharedPreferences) {

    private val preferenceKey = "persist_preferences_on_logout"

    override val default: Map<String, String> = emptyMap()

    /**
     * Returns null when the remote string is absent or not parseable, so the fallback strategy can
     * take over.
     */
    override suspend fun fetchRemote(): Map<String, String>? {
        val feature = FirebaseRemoteConfigExt.getStringValue(remoteConfig, preferenceKey) ?: return null
        return try {
            // The remote value is a JSON array of single-key objects, flattened into one map
            GsonExt.deserialize<Array<JsonObject>>(feature).associate {
                val key = it.keySet().first()
                // A non-string value or an empty object throws and is caught below, so the whole
                // remote value is rejected.
                key to it[key].asString
            }
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun getLocal(prefs: Deferred<SharedPreferences>): Map<String, String>? {
        // Stored as a flat JSON object, the serialized map, not the remote array form.
        val json = SharedPreferencesStore.getStringValue(prefs, preferenceKey) ?: return null
        return try{
            GsonExt.deserialize<Map<String, String>>(
                json,
                MapTypeToken())
        }catch (e:Throwable){
            null
        }
    }

    override suspend fun saveLocal(prefs: Deferred<SharedPreferences>, value: Map<String, String>?) {
        // A null value is serialized as well, so it replaces any earlier stored map.
        SharedPreferencesStore.commitValue(prefs, preferenceKey, GsonExt.serialize(value))
    }
}
