/*
 * Builds a BibitUiState from an id, optional text and three string resource ids, resolving each id
 * through the fragment's safeGetString.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import model.BibitUiState

internal class BuildMethodHandlersStateFactory(
        private val fragment: CyriTraFragment,
) : Function5<String, String?, Int, Int, Int, BibitUiState> {
    override fun invoke(
            id: String,
            text: String?,
            firstResId: Int,
            secondResId: Int,
            thirdResId: Int,
    ): BibitUiState {
        // Unresolvable resources fall back to an empty string
        val first = fragment.safeGetString(firstResId) ?: ""
        val second = fragment.safeGetString(secondResId) ?: ""
        val third = fragment.safeGetString(thirdResId) ?: ""

        // Order is kept, so the string from firstResId goes in the first slot; for example, an id
        // of "a", null text and three unresolvable ids give BibitUiState("a", null, "", "", "").
        return BibitUiState(id, text, first, second, third)
    }
}
