/*
 * Turns media store change notifications into Unit signals on a producer channel, ignoring null
 * URIs and the collection root URI itself.
 */
package com.syvidex.features.recap.ui.delegate

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import kotlinx.coroutines.channels.ProducerScope

class ScreenshotObserver(
    private val channel: ProducerScope<Unit>,
    handler: Handler
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (uri != null && uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
            // trySend never suspends the callback, and a value the channel cannot take is dropped.
            channel.trySend(Unit)
        }
    }
}
