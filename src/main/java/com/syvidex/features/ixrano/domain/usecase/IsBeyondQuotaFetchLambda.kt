package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.remote.config.BusinessRegistrationRemoteConfig
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the configured maximum attempts per day once into a producer scope.
 */
internal class IsBeyondQuotaFetchLambda(
    private val remoteConfig: BusinessRegistrationRemoteConfig
) {
    suspend fun produce(scope: ProducerScope<Int>) {
        scope.trySend(remoteConfig.getMaxAttemptsPerDay())
    }
}
