/*
 * Reads the daily maximum attempts from the remote config and offers it once with trySend, which
 * never suspends on a full or closed channel.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import kotlinx.coroutines.channels.ProducerScope

internal class IsBeyondQuotaFetchLambda(
    private val remoteConfig: BibitBusinessRegistrationRemoteConfig
) {
    suspend fun produce(scope: ProducerScope<Int>) {
        scope.trySend(remoteConfig.getMaxAttemptsPerDay())
    }
}
