package com.syvidex.features.cyritra.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Stateless singleton that adapts a Context through NotificationManagerCompat.from.
 */
internal object BuildMethodHandlersContextToCompat : Function1<Context, NotificationManagerCompat> {
    override fun invoke(p0: Context): NotificationManagerCompat = NotificationManagerCompat.from(p0)
}
