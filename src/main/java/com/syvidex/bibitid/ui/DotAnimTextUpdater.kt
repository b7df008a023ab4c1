/*
 * Copies each dot-animation frame into the card's title view, so the title shows the animated
 * text.
 */
package com.syvidex.bibitid.ui

import app.ui.binding.CardTextBinding
import com.syvidex.shared.uikit.component.DotAnimControl

class DotAnimTextUpdater(private val binding: CardTextBinding) : DotAnimControl.Companion.Callback {
    override fun onDotAnimUpdate(sequence: CharSequence) {
        binding.titleView.text = sequence
    }
}
