/*
 * Exposes network availability to the UI as a Flow of Booleans by relaying the use case's
 * availability stream, seeded first with the current connection state.
 */
package com.syvidex.libs.networkanalyzer.presentation

import androidx.lifecycle.ViewModel
import com.syvidex.libs.networkanalyzer.domain.NetworkListenerUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn

class NetworkListenerViewModel(
    private val networkListenerUseCase: NetworkListenerUseCase,
) : ViewModel() {

    fun getNetworkAvailability(): Flow<Boolean> = channelFlow {
        // stateIn starts eagerly in the channelFlow scope with isNetworkConnected() as its first
        // value, so collectors get a value at once and consecutive equal values are dropped.
        networkListenerUseCase.observeNetworkAvailability()
            .stateIn(
                scope = this,
                started = SharingStarted.Eagerly,
                initialValue = networkListenerUseCase.isNetworkConnected(),
            )
            .collectLatest {
                trySend(it)
            }
    }

    companion object
}
