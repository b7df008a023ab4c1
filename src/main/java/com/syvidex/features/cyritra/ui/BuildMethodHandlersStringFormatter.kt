/*
 * Formats a string resource with one string argument and returns null when getSafeContext yields
 * no context.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext

internal class BuildMethodHandlersStringFormatter(
        private val fragment: CyriTraFragment,
) : Function2<Int, String, String?> {
    override fun invoke(
            resId: Int,
            args: String,
    ): String? = fragment.getSafeContext()?.getString(resId, args)
}
