/*
 * For each compression format it receives, compresses the given file toward the target byte size
 * and passes the result upstream.
 */
package com.syvidex.features.ixrano.domain.usecase

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class CompressAndEmitCollector(
    private val upstream: FlowCollector<File?>,
    private val dependencies: MultiUploadDependencies,
    private val file: File,
    private val targetSize: Long
) : FlowCollector<Bitmap.CompressFormat> {
    override suspend fun emit(format: Bitmap.CompressFormat) = upstream
        .emit(
            dependencies.compressFile(file, format, targetSize)
                .also {
                    // A null result is still emitted upstream; the failure is only reported to the
                    // tracker.
                    if (it == null) {
                        dependencies.trackerHelper.trackError("[MultiUploadDocs] failed to compress file")
                    }
                }
        )
}
