/*
 * Share option base with icon and title resources, an event name and a suspending share.
 */
package com.syvidex.features.recap.model

import android.net.Uri

sealed class RecapItem(
    open val icon: Int = 0,
    open val title: Int = 0
) {
    abstract val actionEvent: String
    abstract suspend fun share(uri: Uri?)
}
