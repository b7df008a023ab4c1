/*
 * When the format lookup fails, emits null in place of a file and then tracks the cause's message
 * as an error.
 */
package com.syvidex.features.ixrano.domain.usecase

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<File?>.handleCompressError(
    cause: Throwable,
    dependencies: MultiUploadDependencies
) {
    emit(null)
    dependencies.trackerHelper.trackError(
        "[MultiUploadDocs] failed to get compressed file extension -> ${cause.message}"
    )
}
