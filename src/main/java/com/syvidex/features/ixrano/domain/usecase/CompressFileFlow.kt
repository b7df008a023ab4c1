package com.syvidex.features.ixrano.domain.usecase

import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal suspend fun FlowCollector<Any?>.compressFile(
    dependencies: CompressImageUseCase,
    file: File,
    maxFileSizeAllowed: Long
) {
    // Files whose extension fails this check skip compression and go through unchanged, whatever
    // their size.
    if (!dependencies.imageExtensionUseCase.isValidFileExtension(file)) {
        // Immediately return file
        emit(file)
        return
    }

    getCompressTypeExtension(file)
        // Errors are reported by emitting null to the outer collector
        .catch { this@compressFile.handleCompressError(it, dependencies) }
        .collect(CompressAndEmitCollector(this, dependencies, file, maxFileSizeAllowed))
}
