package com.syvidex.features.security.initializer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import appinfo.AppInfoProvider
import broadcast.LocalBroadcaster
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.utils.extensions.DataStoreExtensions
import com.syvidex.features.security.keys.SecurityKeys
import com.syvidex.features.security.utils.SecurityConstant
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crypto.StringCipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.TalsecState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.security.repository.SecurityRepository
import app.security2.CertHashConfig
import app.security2.ConfigBuilder
import app.security2.TalsecStarter
import talsec.ThreatDetectedListener
import talsec.ThreatReceiver

/**
 * Starts the security library once per launch and turns each reported threat into a stored flag, a
 * crash-report key and a local broadcast.
 */
internal abstract class TalsecInitializer : AsyncInitializer<Unit>(), KoinComponent, ThreatDetectedListener {

    private val dataStore: Deferred<DataStore<Preferences>> by inject()
    private val crashlyticsProvider: FirebaseCrashlytics by inject()
    private val appInfoProvider: AppInfoProvider by inject()
    private val trackerHelper: TrackerHelper by inject()
    private val talsecStarter: SecurityRepository by inject()
    private val keysRepository: Deferred<SecurityKeys?> by inject(
        qualifier = named(SecurityKeys::class.java.name)
    )

    private var broadcastCallback: (intent: Intent) -> Unit = {}
    private val talsecStates: MutableList<TalsecState> by lazy { mutableListOf() }

    override suspend fun initializeObject(context: Context) {
        // Flags from an earlier run are reset to false first, so only threats reported after this
        // start stay set.
        clearState()

        // The fetched states must be in place before the receiver is registered, because
        // detected() looks up forceClose in this list.
        talsecStates.also { state -> state.addAll(talsecStarter.fetchTalsecConfig()) }

        // Until this runs, broadcastCallback is a no-op, so a detection seen earlier is stored but
        // not broadcast.
        broadcastCallback = { intent -> LocalBroadcaster.getInstance(context).sendBroadcast(intent) }

        val threatReceiver = ThreatReceiver(this)
        if (context == null) {
            throw IllegalArgumentException(StringCipher.decrypt(StringCipher.decode("F7A0EB43B73AECEF6D34E8CDCFA1FF730DB7FAAE506245")))
        }
        LocalBroadcaster.getInstance(context).registerReceiver(
            IntentFilter(StringCipher.decrypt(StringCipher.decode("E08EC9649701C7864013C9"))),
            threatReceiver
        )

        withContext(DispatchersUtils.main) {
            // Waiting for the keys and building the config run off the main thread, and only
            // initialize is called on main.
            val config = withContext(DispatchersUtils.default) {
                val keys = keysRepository.await()

                val configBuilder = ConfigBuilder(
                    appInfoProvider.applicationId,
                    keys?.getSigningCertificateHashes() ?: arrayOf()
                ).apply {
                    watcherMail = keys?.getWatcherEmail().orEmpty()
                    enabled = true
                }
                CertHashConfig(configBuilder)
            }

            // initialize talsec security here
            TalsecStarter.initialize(context, config)
        }
    }

    private suspend fun clearState() {
        SecurityConstant.talsecKeys.forEach {
            DataStoreExtensions.commitValueForKey(
                preference = dataStore,
                key = it,
                value = false
            )
        }
    }

    fun detected(key: PreferencesKey) {
        crashlyticsProvider.setCustomKey(key.key, true)

        // Each detection starts its own coroutine, so stores and broadcasts for different keys may
        // finish in any order.
        CoroutineScope(context = DispatchersUtils.io).launch {
            DataStoreExtensions.saveValueForKey(
                preference = dataStore,
                key = key,
                value = true,
                commit = false
            )

            val intent = Intent("ACTION_TALSEC_DETECTED")
            // With no matching state, EXTRA_FORCE_CLOSE is put as null.
            val action = talsecStates.firstOrNull { key.key == it.key }
            intent.putExtra(
                "EXTRA_FORCE_CLOSE",
                action?.forceClose
            )

            broadcastCallback(intent)
        }
    }
}
