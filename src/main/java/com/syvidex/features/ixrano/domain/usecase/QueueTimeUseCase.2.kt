package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class QueueTimeUseCase(
    private val requestTimeUseCase: RequestTimeUseCase,
    private val repository: MultiUploadRequestRepositoryImp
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
            BeyondIntervalFlowCollector(requestTimeUseCase(), prevPreSignMillis)
        }
    }

    /**
     * Each new time cancels any save still running for the previous one.
     */
    fun updatePreSignTime(flow: Flow<Long>) = flow.flatMapLatest { prevPreSignMillis ->
        repository.savePreSignTimeLocal(prevPreSignMillis)
    }
}
