package com.syvidex.features.recap.model

import android.net.Uri
import sharehandler.ShareHandler

/**
 * A share target whose behaviour comes entirely from the given share handler.
 */
data class ShareApp(
    val appName: String,
    val iconResId: Int = 0,
    val titleResId: Int = 0,
    val shareAction: ShareHandler
) : RecapItem(iconResId, titleResId) {
    override val actionEvent: String = appName

    override suspend fun share(uri: Uri?) {
        shareAction.share(uri, "image/png")
    }
}
