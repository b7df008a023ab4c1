/*
 * Supplies a map of string pairs stored under the key persist_preferences_on_logout to a
 * LocalFallbackStrategy base through four hooks. They give an empty-map default, parse the
 * Firebase Remote Config JSON, and read and commit the map as a JSON string in shared preferences.
 * Both reads return null when the value is missing or cannot be parsed.
 */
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
) : LocalFallbackStrategy(sharedPreferences = sharedPreferences) {

    private val preferenceKey = "persist_preferences_on_logout"

    override fun getDefaultValue(): Any? = emptyMap<String, String>()

    override suspend fun fetchRemote(): Any? {
        val feature = with(FirebaseRemoteConfigExt) { remoteConfig.getStringValue(preferenceKey) } ?: return null
        return try {
            // The remote value is a JSON array of single-key objects, flattened into one map
            with(GsonExt) { feature.deserialize<Array<JsonObject>>() }.associate {
                // Only the first key of each object is kept, and associate keeps the last value
                // for a repeated key, so [{"a":"1"},{"a":"2"}] gives {a=2}.
                val key = it.keySet().first()
                key to it[key].asString
            }
        } catch (e: Throwable) {
            // Any failure, such as an empty object or a non-string value, discards the whole
            // remote value rather than only the bad entry.
            null
        }
    }

    override suspend fun getLocal(prefs: Deferred<SharedPreferences>): Any? {
        val json = SharedPreferencesStore.getStringValue(prefs, preferenceKey) ?: return null
        return try{
            with(GsonExt) { json.deserialize(MapTypeToken()) }
        }catch (e:Throwable){
            null
        }
    }

    override suspend fun saveLocal(prefs: Deferred<SharedPreferences>, value: Any?) {
        // The map is stored as JSON so that getLocal can read it back through MapTypeToken.
        SharedPreferencesStore.commitValue(prefs, preferenceKey, with(GsonExt) { value.serialize() })
    }
}
