/*
 * Performs or skips the latest-activity write based on the flag. True emits a single Unit. False
 * stores each current timestamp for the doc type.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class UpdateLatestActivitySkipLambda(
    private val useCase: ExceedsUploadRequestUseCase,
    private val docType: MultiUploadDocsType,
): suspend (Boolean) -> Flow<Any?> {
    /**
     * Unit keeps one emission on the skip path.
     */
    override suspend fun invoke(
        isSkipped: Boolean
    ): Flow<Any?> = if (isSkipped) flowOf(Unit) 
    else useCase.requestTimeUseCase.timestampFlow().flatMapLatest(
        UpdateLatestActivityStoreLambda(useCase, docType)
    )
}
