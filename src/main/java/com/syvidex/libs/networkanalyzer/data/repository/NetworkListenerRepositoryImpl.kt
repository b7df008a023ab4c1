/*
 * Turns connectivity changes into a cold Flow of Boolean availability, by one of two paths. One
 * registers a default-network callback on ConnectivityManager, and the other registers the
 * injected broadcast receiver for connectivity broadcasts. Both register when collection starts
 * and unregister in awaitClose when the collector stops. The callback path debounces, emitting
 * only the last value reported within 100 ms. The broadcast path shares the receiver's connected
 * flag and onNetworkChanged handler across collections.
 */
package com.syvidex.libs.networkanalyzer.data.repository

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.ContextExt
import com.syvidex.libs.networkanalyzer.broadcast.NetworkListenerBroadcastReceiver
import com.syvidex.libs.networkanalyzer.domain.NetworkListenerRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class NetworkListenerRepositoryImpl(
    private val context: Context?,
    val connectivityManager: ConnectivityManager?,
    private val networkListenerBroadcastReceiver: NetworkListenerBroadcastReceiver,
    private val trackerHelper: TrackerHelper
) : NetworkListenerRepository {

    /**
     * this block is meant for android API level 24 or above.
     * if connectivityManager is null, this function returns null
     */
    override fun getNetworkAvailability(): Flow<Boolean>? {
        val connectivityManager = connectivityManager ?: return null
        return callbackFlow<Boolean> {
            val jobReference: Ref.ObjectRef<Job> = Ref.ObjectRef()
            // A placeholder job, so the first report has something to cancel and join.
            jobReference.element = launch { }
            val callback = NetworkListenerCallbackImpl(
                connectivityManager,
                this,
                trackerHelper
            ) { networkAvailability ->
                launch {
                    // Drop the pending emission and send the latest state after a short delay
                    jobReference.element.cancel()
                    // Waiting for the cancelled send to finish before replacing it keeps only one
                    // send pending; for example, true then false within 100 ms emits only false.
                    jobReference.element.join()
                    jobReference.element = launch {
                        delay(100)
                        trySend(networkAvailability)
                    }
                }
            }
            connectivityManager.registerDefaultNetworkCallback(callback)

            awaitClose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
    }

    /**
     * this block is meant for android API level 23 or below
     * or when the [getNetworkAvailability] function returns null
     */
    @Suppress("DEPRECATION")
    override fun getNetworkAvailabilityFallback(): Flow<Boolean> {
        return callbackFlow<Boolean> {
            with(networkListenerBroadcastReceiver) {
                // The connected flag stops the shared receiver from being registered twice.
                if (!connected) {
                    if (context != null) {
                        with(ContextExt) {
                            context.registerBroadcastReceiver(
                                networkListenerBroadcastReceiver,
                                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                            )
                        }
                        // With a null context nothing is registered, the flag stays false and the
                        // flow emits nothing.
                        connected = true
                    }
                }
                // Replaces any earlier handler, so the receiver feeds only the most recent
                // collector.
                onNetworkChanged = { networkAvailability ->
                    trySend(networkAvailability)
                }
            }

            awaitClose {
                with(networkListenerBroadcastReceiver) {
                    if (connected) {
                        if (context != null) {
                            // Unregistering resets the flag, so a later collection can register
                            // again.
                            context.unregisterReceiver(this)
                            connected = false
                        }
                    }
                }
            }
        }
    }

    companion object
}
