/*
 * Forwards each string it receives to loadWebView on the CyriTraViewModel instance fixed at
 * construction.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel

// Bound reference to CyriTraViewModel.loadWebView
internal class LoadWebViewReference(
    private val cyriTraViewModel: CyriTraViewModel
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        cyriTraViewModel.loadWebView(p1)
    }
}
