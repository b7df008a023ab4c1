/*
 * Exposes the one-argument CyriTraFragment.sendData overload as a single-argument function.
 */
package com.syvidex.features.cyritra.ui

internal class BuildMethodHandlersSendDataFragment(
        private val fragment: CyriTraFragment,
) : Function1<String, Unit> {
    override fun invoke(
            s: String,
    ): Unit = fragment.sendData(s)
}
