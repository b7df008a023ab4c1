/*
 * Turns CyriTraFragment.sendData into a two-argument function that passes both arguments through
 * unchanged.
 */
package com.syvidex.features.cyritra.ui

internal class BuildMethodHandlersSendData(
        private val receiver: CyriTraFragment,
) : Function2<String, Any?, Unit> {
    override fun invoke(
            p1: String,
            p2: Any?,
    ) {
        receiver.sendData(p1, p2)
    }
}
