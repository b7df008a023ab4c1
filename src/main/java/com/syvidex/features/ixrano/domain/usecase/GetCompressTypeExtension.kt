/*
 * Picks a bitmap compression format from a file's extension, which is read only when the flow is
 * collected.
 */
package com.syvidex.features.ixrano.domain.usecase

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun getCompressTypeExtension(file: File): Flow<Bitmap.CompressFormat> {
    return flow {
        val type = file.extension
        emit(
            when {
                // Case is ignored, so a.JPEG gives JPEG and b.Png gives PNG. Anything else, even
                // no extension at all, gives JPEG.
                type.equals("jpg", ignoreCase = true) || type.equals("jpeg", ignoreCase = true) -> {
                    Bitmap.CompressFormat.JPEG
                }
                type.equals("png", ignoreCase = true) -> Bitmap.CompressFormat.PNG
                else -> Bitmap.CompressFormat.JPEG
            }
        )
    }
}
