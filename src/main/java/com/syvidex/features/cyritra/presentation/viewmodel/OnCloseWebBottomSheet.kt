/*
 * Passes bottomSheetId to the view model's bottom sheet use case to close that sheet.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

class OnCloseWebBottomSheet(
    private val viewModel: CyriTraViewModel,
    private val bottomSheetId: String
) {

    suspend operator fun invoke() {
        viewModel.webViewBottomSheetUseCase.onCloseWebBottomSheet(bottomSheetId)
    }
}
