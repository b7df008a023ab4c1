package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.domain.repository.CopiedOtpRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * UseCase for retrieving the latest copied OTP from clipboard.
 * Encapsulates the business logic for OTP retrieval and validation.
 */
class GetLatestCopiedOtpUseCase(
    private val repository: CopiedOtpRepository,
    private val bibitUrlUseCase: BibitUrlUseCase,
) {

    /**
     * Retrieves and validates the latest copied OTP from clipboard.
     * Applies business rules like length validation.
     *
     * @return Valid OTP string, or null if no valid OTP available
     */
    suspend fun getValidCopiedOtp(): String? {
        val latestCopiedOtp = repository.getLatestCopiedOtp()

        // Apply business rule: OTP must be exactly 4 characters long and parse as a number
        return if (latestCopiedOtp != null && latestCopiedOtp.length == 4 && latestCopiedOtp.toIntOrNull() != null) {
            latestCopiedOtp
        } else {
            null
        }
    }

    /**
     * Validates if the clipboard can auto-paste OTP, specifically for requested OTP paths.
     * Handles both URL and direct path comparisons.
     *
     * @param requestedOtpPath The path where OTP auto-paste is requested
     * @param currentUrl The current URL to match against the requested path
     * @return Valid OTP string, or null if no valid OTP available or conditions not met
     */
    fun validateAutoPasteOtp(requestedOtpPath: String, currentUrl: String): Flow<String?> = flow {
        // Matches either the full current URL or its path without the base URL and trailing slash;
        // a null path can still match through the URL comparison.
        val currentPath = bibitUrlUseCase.getPathWithoutLastSlash(currentUrl)
        val isRequestedPath = requestedOtpPath == currentUrl || requestedOtpPath == currentPath
        emit(if (isRequestedPath) getValidCopiedOtp() else null)
    }
}
