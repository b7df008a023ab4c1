/*
 * Chooses how to record upload activity for one doc type. On the bypass path, each current
 * timestamp goes straight to the one-attempt reset. Otherwise the remote config is loaded and
 * checked through IsBeyondQuotaFlowLambda. That result then goes to
 * UpdateLatestActivitySkipLambda, which writes the timestamp only when the check is false.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Records a new latest activity for docType.type, resetting the quota when it is bypassed.
 */
internal class UpdateLatestActivityLambda(
    private val useCase: ExceedsUploadRequestUseCase,
    private val docType: MultiUploadDocsType,
) : suspend (Boolean) -> Flow<Any?> {
    override suspend fun invoke(
        isQuotaBypassed: Boolean
    ): Flow<Any?> {
        // flatMapLatest cancels a reset still running if timestampFlow emits again.
        return if (isQuotaBypassed) useCase.requestTimeUseCase.timestampFlow().flatMapLatest(
            UpdateLatestActivityTimestampLambda(
                useCase, docType
            )
        ) else channelFlow {
            IsBeyondQuotaProducer(
                docTypesFactoryRepository = useCase.docTypesFactoryRepository,
                docType = docType,
            ).produce(this)
        }.flatMapLatest(
            IsBeyondQuotaFlowLambda(
                repository = useCase.repository,
                docType = docType,
            )
        ).flatMapLatest(
            UpdateLatestActivitySkipLambda(
                useCase, docType
            )
        )
    }
}
