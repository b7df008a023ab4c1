/*
 * Decides what a back press sends to the page; if a web bottom sheet is open for url, closing it
 * may supply its own message instead.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

class OnBackWebView(
    private val viewModel: CyriTraViewModel,
    private val url: String,
    private val message: String
) {

    suspend operator fun invoke() {
        if (viewModel.webViewBottomSheetUseCase.isAnyWebBottomSheetOpened(url)) {
            val postMessage = viewModel.webViewBottomSheetUseCase.closeWebBottomSheet()

            // A null result from closing the sheet falls back to the plain back-press message.
            if (postMessage != null) {
                viewModel.postMessage(postMessage)
            } else {
                viewModel.sendBackPressedPostMessage(message)
            }
        } else {
            viewModel.sendBackPressedPostMessage(message)
        }
    }
}
