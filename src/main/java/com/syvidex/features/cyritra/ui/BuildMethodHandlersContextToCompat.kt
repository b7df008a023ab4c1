package com.syvidex.features.cyritra.ui

import android.content.Context
import androidx.core.app.Q0_2

/**
 * Stateless singleton that adapts a Context through Q0_2.c.
 */
internal object BuildMethodHandlersContextToCompat : Function1<Context, Q0_2> {
    override fun invoke(p0: Context): Q0_2 = Q0_2.c(p0)
}
