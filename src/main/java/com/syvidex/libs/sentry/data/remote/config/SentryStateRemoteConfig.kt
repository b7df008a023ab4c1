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
) : LocalPriorityStrategy<RateLimit>(sharedPreferences) {

    /**
     * Default sampling limit: rate 0.001 with a 10-hour limit, exposed as the fallback value.
     */
    private val rateLimit = RateLimit(
        rate = 0.001,
        hoursLimit = 10
    )

    override val value: RateLimit  = rateLimit
    private val configKey: String = "android_sentry_state"

    /**
     * Reads the JSON under "android_sentry_state" from Firebase Remote Config; returns null when
     * no string is available.
     */
    override suspend fun fetch(): RateLimit? {
        val response = FirebaseRemoteConfigExt
            .getStringValue(remoteConfig, configKey)
        if (response != null) {
            return GsonExt.get(
                RateLimit::class.java,
                response
            )
        } else {
            return null
        }
    }

    /**
     * Reads the locally stored JSON under PreferencesKey.SENTRY_STATE; null when nothing has been
     * saved.
     */
    override suspend fun getLocal(sharedPreferences: Deferred<SharedPreferences>): RateLimit? {
        val response = SharedPreferencesStore
            .getStringByKey(
                sharedPreferences,
                PreferencesKey.SENTRY_STATE
            )
        if (response != null) {
            return GsonExt.get(
                RateLimit::class.java,
                response
            )
        } else {
            return null
        }
    }

    /**
     * Stores the value as JSON with a commit, so a later getLocal reads the same shape fetch
     * parses.
     */
    override suspend fun saveLocal(sharedPreferences: Deferred<SharedPreferences>, value: RateLimit) {
        val response = GsonExt.serialize(value)
        SharedPreferencesStore
            .commitValueForKey(
                sharedPreferences,
                PreferencesKey.SENTRY_STATE,
                response
            )
    }
}
