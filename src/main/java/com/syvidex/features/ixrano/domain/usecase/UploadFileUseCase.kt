/*
 * Builds one upload as a single flow. The latest stored request for the document type passes
 * through isTimeTolerableFlow and doesExceedLimitFlow, and then through the uploadFile extension,
 * which receives this instance to reach its dependencies.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState
import kotlinx.coroutines.flow.Flow
import java.io.File
import com.syvidex.shared.resource.ResourceHelper

class UploadFileUseCase internal constructor(
    internal val preSignUseCase: PreSignUseCase,
    internal val awsUseCase: AwsUseCase,
    internal val compressImageUseCase: MultiUploadDependencies,
    internal val clearSensitiveFileUseCase: ImageFileValidationUseCase,
    internal val generateErrorStateUseCase: GenerateErrorStateUseCase,
    internal val exceedsUploadRequestUseCase: ExceedsUploadRequestUseCase,
    internal val resourceHelper: ResourceHelper,
    internal val trackerHelper: TrackerHelper
){

    /**
     * The postMessageId, file and sensitivity flag are only passed through to the final uploadFile
     * stage.
     */
    fun uploadFile(
        postMessageId: String,
        file: File,
        docType: MultiUploadDocsType,
        isSensitiveFile: Boolean
    ): Flow<MultiUploadDocsUiState> {

        // The repository is taken from exceedsUploadRequestUseCase, the same object that is handed
        // to both checks below.
        val repository = exceedsUploadRequestUseCase.repository

        return repository.getLatestRequest(docType.type)
            .isTimeTolerableFlow(exceedsUploadRequestUseCase)
            .doesExceedLimitFlow(exceedsUploadRequestUseCase, docType)
            .uploadFile(this, postMessageId, file, docType, isSensitiveFile)
    }


    companion object
}
