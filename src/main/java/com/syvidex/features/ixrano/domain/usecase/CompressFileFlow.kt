package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.shared.image.domain.ImageExtensionUseCase
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal suspend fun FlowCollector<File?>.compressFile(
    dependencies: MultiUploadDependencies,
    file: File,
    maxFileSizeAllowed: Long
) {
    // Files whose extension fails this check skip compression and go through unchanged, whatever
    // their size.
    if (!ImageExtensionUseCase.isValidFileExtension(file)) {
        // Immediately return file
        emit(file)
        return
    }

    getCompressTypeExtension(file)
        // Errors are reported by emitting null to the outer collector
        .catch { this@compressFile.handleCompressError(it, dependencies) }
        .collect(CompressAndEmitCollector(this, dependencies, file, maxFileSizeAllowed))
}

/** The file to upload: an image compressed to [maxFileSizeAllowed] bytes (null when that fails), any other file as it is. */
internal fun MultiUploadDependencies.compressFile(file: File, maxFileSizeAllowed: Long): Flow<File?> =
    flow { compressFile(this@compressFile, file, maxFileSizeAllowed) }
