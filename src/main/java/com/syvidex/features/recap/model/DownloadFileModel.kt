/*
 * Share option that hands the recap image URI to the bitmap download repository under a
 * timestamped file name, then reports the result through the snackbar callback.
 */
package com.syvidex.features.recap.model

import android.net.Uri
import com.syvidex.shared.image.domain.BitmapDownloadRepository
import com.syvidex.features.recap.R

data class DownloadFileModel(
    private val downloadBitmapRepository: BitmapDownloadRepository,
    private val showSnackBar: (isSuccess: Boolean) -> Unit
) : RecapItem(R.drawable.ic_download, R.string.recap_share_option_download) {

    override val actionEvent: String = "download"

    override suspend fun share(uri: Uri?) {
        val fileName = "bibit_recap_${System.currentTimeMillis()}.png"
        // A null URI short-circuits to false without calling the repository, and the callback
        // still runs.
        val result = uri != null && downloadBitmapRepository.downloadBitmap(fileName, uri)

        showSnackBar(result)
    }
}
