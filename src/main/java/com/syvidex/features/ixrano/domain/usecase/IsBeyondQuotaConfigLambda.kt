/*
 * Turns a doc type's latest activity into a flow that is true once its counted attempts reach the
 * remote config's daily maximum.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

internal class IsBeyondQuotaConfigLambda(
    private val remoteConfig: BibitBusinessRegistrationRemoteConfig,
) : suspend (DocTypeLatestActivity) -> Flow<Boolean> {
    override suspend fun invoke(
        latestActivity: DocTypeLatestActivity
    ): Flow<Boolean> = channelFlow {
        // Offers the daily maximum once into this channel flow.
        IsBeyondQuotaFetchLambda(remoteConfig).produce(this)
    }.map { maxAttemptsPerDay ->
        val latestAttempt = latestActivity.quotaInTime
        // With a maximum of 3, quotaInTime 3 gives true and 2 gives false, so reaching the limit
        // already counts as beyond quota.
        latestAttempt >= maxAttemptsPerDay
    }
}
