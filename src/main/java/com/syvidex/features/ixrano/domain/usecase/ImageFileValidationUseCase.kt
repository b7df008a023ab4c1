/*
 * Deletes a file whose extension is not a valid image extension; either way it returns a one-value
 * flow of Unit, so callers can't tell the outcomes apart.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.image.utils.FileUtils
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ImageFileValidationUseCase(private val imageExtensionUseCase: ImageExtensionUseCase) {

    fun validateImage(file: File): Flow<Unit> {
        if (ImageExtensionUseCase.isValidFileExtension(file)) return flowOf(Unit)
        FileUtils.deleteFile(file, null)
        return flowOf(Unit)
    }

}
