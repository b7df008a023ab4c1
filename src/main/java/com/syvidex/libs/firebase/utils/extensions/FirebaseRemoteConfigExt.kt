/*
 * Extension functions read Remote Config values only after an activation signal, fetched from Koin
 * by a named qualifier, reports true. The typed getters delegate to getAsyncValue, which polls
 * that signal and then reads the key. Exceptions are reported through TrackerHelper and become
 * null.
 */
package com.syvidex.libs.firebase.utils.extensions

import com.syvidex.core.tracker.TrackerHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

object FirebaseRemoteConfigExt: KoinComponent {

    suspend fun FirebaseRemoteConfig.getBooleanValue(
        key: String
    ): Boolean? = runCatchingOrNull {
        // When getAsyncValue returns null after a timeout or failure, the typed result stays null
        // and no conversion is attempted.
        getAsyncValue(key)?.asBoolean()
    }

    suspend fun FirebaseRemoteConfig.getLongValue(
        key: String
    ): Long? = runCatchingOrNull {
        getAsyncValue(key)?.asLong()
    }

    suspend fun FirebaseRemoteConfig.getStringValue(
        key: String
    ): String? = runCatchingOrNull {
        getAsyncValue(key)?.asString()
    }

    suspend fun FirebaseRemoteConfig.getAsyncValue(
        key: String
    ): FirebaseRemoteConfigValue? = runCatchingOrNull {
        // If activation is not seen within 30 seconds, withTimeout throws a
        // TimeoutCancellationException, which runCatchingOrNull catches as an Exception, tracks
        // and turns into null.
        withTimeout(TimeUnit.SECONDS.toMillis(GET_ASYNC_VALUE_TIMEOUT_IN_SECONDS)) {
            var value: FirebaseRemoteConfigValue? = null
            var isWaiting = true
            // Polls the activation flag and reads the value once it is set
            while (isWaiting) {
                val isActivated = try {
                    val isFirebaseRemoteConfigActivated: Deferred<*> = get(
                        qualifier = named("IS_FIREBASE_REMOTE_CONFIG_ACTIVATED")
                    )
                    isFirebaseRemoteConfigActivated.await() as Boolean
                } catch (throwable: Throwable) {
                    false
                }
                if (isActivated) {
                    value = getValue(key)
                    isWaiting = false
                }
                // This runs on every pass, including the one that read the value, so checks are
                // 100 ms apart.
                delay(GET_ASYNC_VALUE_DELAY_IN_MILLIS)
            }
            value
        }
    }

    private inline fun <T> runCatchingOrNull(
        block: () -> T
    ): T? = try {
        block()
    } catch (e: Exception) {
        get<TrackerHelper>().trackError(
            "[FirebaseRemoteConfig]",
            e
        )
        null
    }

    private const val GET_ASYNC_VALUE_DELAY_IN_MILLIS = 100L
    private const val GET_ASYNC_VALUE_TIMEOUT_IN_SECONDS = 30L

}
