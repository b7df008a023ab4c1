/*
 * Forwards both arguments to CyriTraFragment.sendData, so it behaves exactly like
 * BuildMethodHandlersSendData.
 */
package com.syvidex.features.cyritra.ui

internal class BuildMethodHandlersSendDataCopy(
        private val receiver: CyriTraFragment,
) : Function2<String, Any?, Unit> {
    override fun invoke(
            p1: String,
            p2: Any?,
    ) {
        receiver.sendData(p1, p2)
    }
}
