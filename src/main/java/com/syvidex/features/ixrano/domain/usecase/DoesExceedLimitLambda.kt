/*
 * Turns an already-exceeded flag into a flow of quota status for one doc type. A true input
 * short-circuits to a single false. Otherwise the doc type's remote config is fetched once and
 * handed to IsBeyondQuotaFlowLambda, which compares the latest stored request against it.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class DoesExceedLimitLambda(
    private val useCase: ExceedsUploadRequestUseCase,
    private val docType: MultiUploadDocsType
) : suspend (Boolean) -> Flow<Boolean> {
    override suspend fun invoke(isExceeded: Boolean): Flow<Boolean> {
        // An already-exceeded input emits one false and reads neither repository.
        return if (isExceeded) flowOf(false)
        else {
            // The channel flow offers the config once, and flatMapLatest switches to the quota
            // check for it; a null config ends up as true.
            channelFlow {
                IsBeyondQuotaProducer(
                    docTypesFactoryRepository = useCase.docTypesFactoryRepository,
                    docType = docType,
                ).produce(this)
            }.flatMapLatest(
                IsBeyondQuotaFlowLambda(
                    repository = useCase.repository,
                    docType = docType,
                )
            ).map { isBeyondQuota -> isBeyondQuota }
        }
    }
}
