package com.syvidex.libs.networkanalyzer.data.repository

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.libs.networkanalyzer.broadcast.NetworkListenerBroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import repository.NetworkListenerRepository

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
        // A null manager makes the whole function return null, which tells callers to use the
        // broadcast fallback.
        return connectivityManager?.run {
            return callbackFlow {
                val cb = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // The callback arrives on a system thread, and send suspends, so each
                        // event is relayed through a new coroutine. These coroutines are not tied
                        // to the flow's scope, so event order between them is not guaranteed.
                        CoroutineScope(Dispatchers.Default).launch {
                            send(true)
                            trackerHelper.logNetwork("Connect")
                        }
                    }

                    override fun onLost(network: Network) {
                        CoroutineScope(Dispatchers.Default).launch {
                            send(false)
                            trackerHelper.logNetwork("Disconnect")
                        }
                    }
                }
                // The default-network callback needs API 24; callers must check the version before
                // calling this.
                registerDefaultNetworkCallback(cb)

                // Keeps the flow open until the collector cancels, then unregisters so the
                // callback does not outlive collection.
                awaitClose {
                    unregisterNetworkCallback(cb)
                }
            }
        }
    }

    /**
     * this block is meant for android API level 23 or below
     * or when the [getNetworkAvailability] function returns null
     */
    @Suppress("DEPRECATION")
    override fun getNetworkAvailabilityFallback(): Flow<Boolean> {
        return callbackFlow {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

            // The receiver is shared, so each new collection replaces the listener of any earlier
            // one.
            networkListenerBroadcastReceiver.setConnectionStateListener(object : NetworkListenerBroadcastReceiver.ConnectionStateListener {
                override fun onStateChange(connected: Boolean) {
                    CoroutineScope(Dispatchers.Default).launch {
                        send(connected)
                    }
                }
            })

            // With a null context nothing is registered and the flow never emits, but it still
            // stays open.
            context?.registerReceiver(networkListenerBroadcastReceiver, filter)

            awaitClose {
                context?.unregisterReceiver(networkListenerBroadcastReceiver)
            }
        }
    }

    companion object
}
