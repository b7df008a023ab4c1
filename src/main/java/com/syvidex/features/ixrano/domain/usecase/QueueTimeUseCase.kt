package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import com.syvidex.features.ixrano.data.repository.UploadRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** Keeps pre-sign requests apart: the time of the last one is stored, and the next waits for the interval. */
internal class QueueTimeUseCase(
    private val requestTimeUseCase: RequestTimeUseCase,
    internal val repository: UploadRepository
) {

    /**
     * flatMapLatest cancels the check for an older stored time as soon as a newer one arrives, so
     * only the latest value is compared.
     */
    fun isBeyondIntervalAndGenerateDelayTime(flow: Flow<Long>) = flow.flatMapLatest { prevPreSignMillis ->
        if (prevPreSignMillis == 0L) {
            // Zero means no earlier pre-sign time, so the first request is never delayed.
            flowOf(true to 0L)
        } else {
            BeyondIntervalFlowCollector(requestTimeUseCase.timestampFlow(), prevPreSignMillis)
        }
    }

    /**
     * Each new time cancels any save still running for the previous one; by default the time now.
     */
    fun updatePreSignTime(flow: Flow<Long> = requestTimeUseCase.timestampFlow()) = flow.flatMapLatest { prevPreSignMillis ->
        (repository as MultiUploadRequestRepositoryImp).savePreSignTimeLocal(prevPreSignMillis)
    }

    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    companion object {}
}
