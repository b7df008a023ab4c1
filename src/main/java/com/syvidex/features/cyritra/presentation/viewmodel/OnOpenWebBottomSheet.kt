/*
 * Hands the given WebBottomSheetModel to the view model's bottom sheet use case to open that
 * sheet.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import com.syvidex.features.cyritra.model.WebBottomSheetModel

class OnOpenWebBottomSheet(
    private val viewModel: CyriTraViewModel,
    private val sheet: WebBottomSheetModel
) {

    suspend operator fun invoke() {
        viewModel.webViewBottomSheetUseCase.onOpenWebBottomSheet(sheet)
    }
}
