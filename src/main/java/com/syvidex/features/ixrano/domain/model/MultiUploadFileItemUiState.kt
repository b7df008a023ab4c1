/*
 * Sealed base for upload-item states: subclasses pass the loading flag and an optional error or
 * success result through this constructor, both defaulting to null.
 */
package com.syvidex.features.ixrano.domain.model

import android.os.Parcelable
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess

sealed class MultiUploadFileItemUiState(
    val isLoading: Boolean,
    val error: MultiUploadFailed? = null,
    val data: MultiUploadSuccess? = null
) : Parcelable {
    override fun toString(): String {
        // A null error or data prints as an empty value, for example "error=,".
        return "MultiUploadFileItemUiState(" +
                "isLoading=$isLoading," +
                "error=${error?.toString().orEmpty()}," +
                "data=${data?.toString().orEmpty()}" +
                ")"
    }
}
