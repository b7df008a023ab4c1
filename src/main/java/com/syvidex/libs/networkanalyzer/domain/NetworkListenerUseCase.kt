/*
 * Reports whether the device has a network, either as a flow of availability from the repository
 * or as a one-off check of the active network's capabilities.
 */
package com.syvidex.libs.networkanalyzer.domain

import android.net.NetworkCapabilities
import android.os.Build
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.ConnectivityExt.safeGetNetworkCapabilities
import com.syvidex.libs.networkanalyzer.data.repository.NetworkListenerRepositoryImpl
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class NetworkListenerUseCase(
    private val networkListenerRepository: NetworkListenerRepository
) {

    fun observeNetworkAvailability(): Flow<Boolean> {
        // Below API 24 the fallback flow is always used; from API 24 the repository's flow is
        // used, and the fallback only when that returns null.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            networkListenerRepository.getNetworkAvailabilityFallback()
        } else {
            networkListenerRepository.getNetworkAvailability() ?: run {
                Timber.d("[BibitNetworkAnalyzer] connectivity manager is null")
                networkListenerRepository.getNetworkAvailabilityFallback()
            }
        }
    }

    fun isNetworkConnected(): Boolean {
        var result = false

        // The repository must be a NetworkListenerRepositoryImpl, or this cast throws
        // ClassCastException.
        val repo = (networkListenerRepository as NetworkListenerRepositoryImpl).connectivityManager
        repo?.run {
            activeNetwork?.run {
                safeGetNetworkCapabilities(this)?.run {
                    // The result stays false when the manager, the active network or its
                    // capabilities are null, or when the network lacks the internet capability.
                    if (this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = true
                    }
                }
            }
        }

        return result.orFalse()
    }
}
