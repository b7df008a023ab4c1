package com.syvidex.features.recap.model

import android.net.Uri
import share.ShareContent

/**
 * A share target whose behaviour comes entirely from the given ShareContent.
 */
data class ShareApp(
    override val actionEvent: String,
    override val icon: Int = 0,
    override val title: Int = 0,
    val shareContent: ShareContent
) : RecapItem(icon, title) {

    override suspend fun share(uri: Uri?) {
        shareContent.share(uri)
    }
}
