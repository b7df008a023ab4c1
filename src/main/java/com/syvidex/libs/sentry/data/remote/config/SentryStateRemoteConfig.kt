/*
 * Supplies a RateLimit for Sentry from two JSON sources, the android_sentry_state Firebase Remote
 * Config string and the SENTRY_STATE shared-preferences entry, with a fixed default.
 * LocalPriorityStrategy calls these overrides, and this class only reads, deserializes with
 * GsonExt and writes back.
 */
package com.syvidex.libs.sentry.data.remote.config

import android.content.SharedPreferences
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.PreferencesKey
import config.RateLimit
import kotlinx.coroutines.Deferred

class SentryStateRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: Deferred<SharedPreferences>
) : LocalPriorityStrategy(sharedPreferences) {

    /**
     * The default has rate 0.001 and hoursLimit 10, and getDefaultValue returns this same instance
     * each time.
     */
    private val rateLimit = RateLimit(
        rate = 0.001,
        hoursLimit = 10
    )

    override fun getDefaultValue(): RateLimit = rateLimit
    private val configKey: String = "android_sentry_state"

    override suspend fun fetchRemote(): RateLimit? {
        // A null string yields null here rather than the default, so the caller must handle
        // missing remote data.
        val response = with(FirebaseRemoteConfigExt) { remoteConfig.getStringValue(configKey) }
        if (response != null) {
            return with(GsonExt) { response.deserialize(RateLimit::class.java) }
        } else {
            return null
        }
    }

    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): RateLimit? {
        val response = SharedPreferencesStore
            .getStringByKey(
                sharedPreferences,
                PreferencesKey.SENTRY_STATE
            )
        if (response != null) {
            return with(GsonExt) { response.deserialize(RateLimit::class.java) }
        } else {
            return null
        }
    }

    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: Any?) {
        // The value is typed Any?, so whatever the caller passes is serialized as it is, under the
        // same key that getLocal reads.
        val response = with(GsonExt) { value.serialize() }
        SharedPreferencesStore
            .commitValueForKey(
                sharedPreferences,
                PreferencesKey.SENTRY_STATE,
                response
            )
    }
}
