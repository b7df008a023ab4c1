/*
 * Has the copied-OTP use case validate otpFirst and otpSecond, skips null results, and passes the
 * rest to OtpCollector for the view model.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import kotlinx.coroutines.flow.filterNotNull

class ValidateAutoPasteOtp(
    private val viewModel: CyriTraViewModel,
    private val otpFirst: String,
    private val otpSecond: String,
) {

    suspend operator fun invoke() {
        viewModel.getLatestCopiedOtpUseCase.validateAutoPasteOtp(
            otpFirst,
            otpSecond
        ).filterNotNull().collect(
            OtpCollector(viewModel)
        )
    }
}
