/*
 * Checks whether the latest activity is recent enough to tolerate. It emits a single false when
 * the stored activity time is 0. Otherwise it maps each current timestamp from the request-time
 * use case to the five-second test.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class IsTimeTolerableLambda(
    private val useCase: ExceedsUploadRequestUseCase,
) : suspend (DocTypeLatestActivity) -> Flow<Boolean> {
    override suspend fun invoke(
        latest: DocTypeLatestActivity
    ): Flow<Boolean> {
        // Lazy so the value is read once and shared with DifferenceInSecondsLambda; the check
        // below forces it straight away.
        val latestActivityInMillis = lazy { LatestActivityInMillisLambda(latest).invoke() }
        // With activity at 10000 ms, a timestamp of 14999 gives 4 seconds and is tolerated, while
        // 15000 gives 5 and is not.
        return if (latestActivityInMillis.value == 0L) flowOf(false)
        else useCase.requestTimeUseCase.timestampFlow().map { millis ->
            val differenceInSeconds = DifferenceInSecondsLambda(millis, latestActivityInMillis).invoke()
            // tolerated while the latest activity is less than five seconds old
            differenceInSeconds < 5
        }
    }
}
