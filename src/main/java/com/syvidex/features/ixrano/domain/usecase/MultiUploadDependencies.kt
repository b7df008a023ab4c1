package com.syvidex.features.ixrano.domain.usecase

import android.graphics.Bitmap
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import java.io.File

class MultiUploadDependencies(
    val generateImageExtensionUseCase: UploadUseCases,
    val imageExtensionUseCase: ImageExtensionUseCase,
    val trackerHelper: TrackerHelper,
    val compressFile: FunctionCompressFile
)

/** Compresses a file into a format, to at most the given bytes; null when it fails. */
typealias FunctionCompressFile = suspend (File, Bitmap.CompressFormat, Long) -> File?
