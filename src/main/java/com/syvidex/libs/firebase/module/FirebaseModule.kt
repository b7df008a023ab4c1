/*
 * Registers Koin singletons for Firebase Installations, Messaging, Crashlytics, a Crashlytics
 * wrapper and Remote Config. When Remote Config is first resolved, it sets its fetch interval,
 * reports false through the callback bound under SET_FIREBASE_REMOTE_CONFIG, and then fetches and
 * activates. Each successful fetch reports true through that same callback, whether it is the
 * first fetch or one set off by an update that names changed keys. So the callback must be bound
 * before Remote Config is first resolved.
 */
package com.syvidex.libs.firebase.module

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.installations
import com.google.firebase.messaging.messaging
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import app.crashlog.CrashlyticsWrapper
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val firebaseModule = module {
    single {
        // Firebase Installations
        Firebase.installations
    }

    single {
        // Firebase Messaging
        Firebase.messaging
    }

    single {
        // Firebase Crashlytics
        FirebaseCrashlytics.getInstance()
    }

    single {
        // Crashlytics wrapper
        CrashlyticsWrapper(get())
    }

    single {
        // Firebase Remote Config
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Fetches within 15 seconds of the last one are served from the cached values.
            minimumFetchIntervalInSeconds = MINIMUM_FETCH_REMOTE_CONFIG_IN_SECOND
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Koin throws if no (Boolean) -> Unit is bound under this qualifier.
        val onRemoteConfigLoaded = get<(Boolean) -> Unit>(qualifier = named(SET_FIREBASE_REMOTE_CONFIG))
        // Reports false first, so consumers treat the config as unloaded until a fetch succeeds.
        onRemoteConfigLoaded(false)

        /**
         * Fetch and activate the remote config data from the Firebase server.
         *
         * @see loadRemoteConfigData
         */
        loadRemoteConfigData(remoteConfig, this)

        /**
         * Listen to changes in the remote config data and
         * re(fetch) it when any keys were updated.
         *
         * @see loadRemoteConfigData
         */
        remoteConfig.addOnConfigUpdateListener(object: ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Updates with an empty key set trigger no refetch.
                if (configUpdate.updatedKeys.isNotEmpty()) {
                    loadRemoteConfigData(remoteConfig, this@single)
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) { /* no-op */ }
        })

        // The instance is returned with its first fetch and its update listener already started.
        remoteConfig
    }
}

private fun loadRemoteConfigData(
    remoteConfig: FirebaseRemoteConfig,
    scope: Scope,
) {
    remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
        onRemoteConfigFetched(task, scope)
    }
}

private fun onRemoteConfigFetched(
    task: Task<Boolean>,
    scope: Scope,
) {
    // A failed fetch reports nothing, so the false from startup stands until a later fetch
    // succeeds.
    if (task.isSuccessful) {
        // Resolved from the scope each time a fetch completes
        val onRemoteConfigLoaded = scope.get<(Boolean) -> Unit>(qualifier = named(SET_FIREBASE_REMOTE_CONFIG))
        onRemoteConfigLoaded(true)
    }
}

const val IS_FIREBASE_REMOTE_CONFIG_ACTIVATED: String = "IS_FIREBASE_REMOTE_CONFIG_ACTIVATED"

const val SET_FIREBASE_REMOTE_CONFIG: String = "SET_FIREBASE_REMOTE_CONFIG"

private const val MINIMUM_FETCH_REMOTE_CONFIG_IN_SECOND: Long = 15
