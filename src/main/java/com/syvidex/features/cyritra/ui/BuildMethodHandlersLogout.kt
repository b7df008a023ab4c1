/*
 * Wraps a CyriTraViewModel as a no-argument function that calls its logout each time it is
 * invoked.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel

internal class BuildMethodHandlersLogout(
        private val receiver: CyriTraViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.logout()
    }
}
