package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow

/**
 * Resets the stored quota for docType.type to a single attempt, stamped with the given time.
 */
internal class UpdateLatestActivityTimestampLambda(
    private val useCase: ExceedsUploadRequestUseCase,
    private val docType: MultiUploadDocsType,
): suspend (Long) -> Flow<Any?> {
    override suspend fun invoke(
        timestampMillis: Long
    ): Flow<Any?> = useCase.repository.resetToOneQuota(
        nowTime = timestampMillis,
        docType = docType.type
    )
}
