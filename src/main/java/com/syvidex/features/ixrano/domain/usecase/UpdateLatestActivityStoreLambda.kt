package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow

/**
 * Stores the given timestamp as the latest activity for docType.type in the multi-upload request
 * repository.
 */
internal class UpdateLatestActivityStoreLambda(
    private val useCase: ExceedsUploadRequestUseCase,
    private val docType: MultiUploadDocsType,
) : suspend (Long) -> Flow<Any?> {
    override suspend fun invoke(
        timestampMillis: Long
    ): Flow<Any?> = useCase.repository.updateLatestActivity(
        nowTime = timestampMillis,
        docType = docType.type
    )
}
