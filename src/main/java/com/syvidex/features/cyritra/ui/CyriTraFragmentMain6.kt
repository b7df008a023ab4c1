/*
 * Supplies the fragment's native web view bridge object, asking the fragment again on each call.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView

class CyriTraFragmentMain6(private val fragment: CyriTraFragment) : () -> BibitNativeWebView {
    override fun invoke(): BibitNativeWebView {
        return fragment.getBibitNativeWebView()
    }

}
