package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository

/** Builds the pre-signed multi-upload URL flow, gated by the queue time */
class PreSignUseCase internal constructor(
    internal val ixraNoRepository: UploadMultiDocsRepository,
    internal val queueTimeUseCase: QueueTimeUseCase,
) {
    companion object PreSignUseCaseCompanion {
        // The least time between two pre-sign requests.
        internal const val QUEUE_INTERVAL_MILLIS = 1000L
    }

    /** Use [flatMapLatest] reset on change between condition */
    internal fun getPreSignedMultiUploadUrl(
        fileSize: Int,
        fileName: String,
        type: String,
    ) =
        (queueTimeUseCase.repository as MultiUploadRequestRepositoryImp)
            .preSignTimeLocalDataSource.getLatestPreSignTime()
            .flatMapLatest { queueTimeUseCase.isBeyondIntervalAndGenerateDelayTime(flowOf(it)) }
            .flatMapLatest { (isBeyond, difference) ->
                preSignOrWait(this, !isBeyond, QUEUE_INTERVAL_MILLIS - difference, fileSize, fileName, type)
            }
}
