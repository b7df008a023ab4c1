/*
 * Starts the Talsec runtime protection and turns each of its threat callbacks into a saved flag, a
 * Crashlytics custom key and a local broadcast. initialize first resets every flag in
 * SecurityConstant's key list to false, loads TalsecState entries from SecurityRepository, keeps a
 * broadcast sender bound to the given context and registers a ThreatReceiver built with this
 * listener. It then builds the certificate-hash config off the main thread and starts the SDK on
 * the main dispatcher. Callbacks end in detected, which relies on initialize having filled
 * talsecStates and broadcastCallback.
 */
package com.syvidex.features.security.initializer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.security.StringDecoder
import appinfo.AppConfig
import com.aheaditec.talsec_security.security.api.SuspiciousAppInfo
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.model.*
import com.syvidex.features.security.keys.SecurityKeys
import com.syvidex.features.security.utils.SecurityConstant
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import security.config.TalsecState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import repository.SecurityRepository
import app.security2.CertHashConfig
import app.security2.ConfigBuilder
import app.security2.TalsecStarter
import talsec.ThreatDetectedListener
import talsec.ThreatReceiver

internal class TalsecInitializer : AsyncInitializer<Unit>(), KoinComponent, ThreatDetectedListener {

    private val dataStore: Deferred<SharedPreferences> by inject()
    private val crashlyticsProvider: FirebaseCrashlytics by inject()
    private val appInfoProvider: AppConfig by inject()
    private val trackerHelper: TrackerHelper by inject()
    private val talsecStarter: SecurityRepository by inject()
    private val keysRepository: Deferred<SecurityKeys?> by inject(
        qualifier = named(SecurityKeys::class.java.name)
    )

    /**
     * Starts as a no-op, so a detection before initialize still saves its flag but broadcasts
     * nothing.
     */
    private var broadcastCallback: (intent: Intent) -> Unit = {}
    /**
     * Filled by initialize and read by detected to decide the force-close extra for a key.
     */
    private val talsecStates: MutableList<TalsecState> by lazy { mutableListOf() }

    override suspend fun initialize(context: Context) {
        // Resetting first means flags saved in an earlier run do not carry over before the SDK can
        // report again.
        clearState()

        talsecStates.also { state -> state.addAll(talsecStarter.fetchTalsecConfig()) }

        // Captures the context so detected, which receives none, can still send broadcasts.
        broadcastCallback = { intent -> LocalBroadcastManager.getInstance(context).sendBroadcast(intent) }

        val threatReceiver = ThreatReceiver(this)
        if (context == null) {
            throw IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("F7A0EB43B73AECEF6D34E8CDCFA1FF730DB7FAAE506245")))
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(
            threatReceiver,
            IntentFilter(StringDecoder.xorDecode(StringDecoder.hexToBytes("E08EC9649701C7864013C9")))
        )

        withContext(DispatchersUtils.main) {
            // Awaiting the keys and building the config run on the default dispatcher; only the
            // SDK start runs on main.
            val config = withContext(DispatchersUtils.default) {
                // If no keys are available, the config gets an empty hash array and an empty tag
                // instead of failing.
                val keys = keysRepository.await()

                val configBuilder = ConfigBuilder(
                    appInfoProvider.applicationId,
                    keys?.getSigningCertificateHashes() ?: arrayOf()
                ).apply {
                    tag = keys?.getWatcherEmail().orEmpty()
                    enabled = true
                }
                CertHashConfig(configBuilder)
            }

            // initialize talsec security here
            TalsecStarter.initialize(context, config)
        }
    }

    /**
     * Suspends until each key in SecurityConstant's list has been written as false.
     */
    private suspend fun clearState() {
        SecurityConstant.getTALSEC_KEYS().forEach {
            SharedPreferencesStore.commitValueForKey(
                sharedPreferences = dataStore,
                key = it,
                value = false
            )
        }
    }

    /**
     * Sets the Crashlytics key at once, then on IO saves the flag as true without commit and
     * broadcasts ACTION_TALSEC_DETECTED; each call launches in a new CoroutineScope.
     */
    fun detected(key: PreferencesKey) {
        crashlyticsProvider.setCustomKey(key.key, true)

        CoroutineScope(context = DispatchersUtils.IO).launch {
            SharedPreferencesStore.saveValueForKey(
                preferences = dataStore,
                key = key,
                value = true,
                commit = false
            )

            val intent = Intent("ACTION_TALSEC_DETECTED")
            // With no TalsecState for this key, action is null and the extra holds null rather
            // than a Boolean.
            val action = talsecStates.firstOrNull { key.key == it.key }
            intent.putExtra(
                "EXTRA_FORCE_CLOSE",
                action?.isForceClose()
            )

            broadcastCallback(intent)
        }
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Nothing> = emptyList()

    // The RASP SDK's callbacks, in the order of the stored threat flags.
    override fun onRootDetected() = detected(FirstTalsecKey)
    override fun onHookDetected() = detected(SecondTalsecKey)
    override fun onDebuggerDetected() = detected(ThirdTalsecKey)
    override fun onEmulatorDetected() = detected(FourthTalsecKey)
    override fun onTamperDetected() = detected(FifthTalsecKey)
    override fun onSignatureInvalid() = detected(SixthTalsecKey)
    override fun onUnofficialStore() = detected(SeventhTalsecKey)
    override fun onScreenSharing() = detected(EighthTalsecKey)
    /**
     * The suspicious app list is not used; only the flag is recorded.
     */
    override fun onMalwareDetected(apps: List<SuspiciousAppInfo>) = detected(NinthTalsecKey)
}
