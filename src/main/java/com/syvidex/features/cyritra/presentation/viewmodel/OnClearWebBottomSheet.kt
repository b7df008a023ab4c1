/*
 * Clears the web bottom sheets through the view model's bottom sheet use case.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

class OnClearWebBottomSheet(
    private val viewModel: CyriTraViewModel
) {

    suspend operator fun invoke() {
        viewModel.webViewBottomSheetUseCase.onClearWebBottomSheet()
    }
}
