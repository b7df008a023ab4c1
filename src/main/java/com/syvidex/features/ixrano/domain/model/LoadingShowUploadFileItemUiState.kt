/*
 * Singleton upload-item state with loading on and no error or data.
 */
package com.syvidex.features.ixrano.domain.model

import kotlinx.parcelize.Parcelize

@Parcelize
object LoadingShowUploadFileItemUiState : MultiUploadFileItemUiState(true)
