package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.data.repository.LocalDataSourceRepository
import kotlinx.coroutines.flow.channelFlow

class GetLatestCopiedOtpUseCase(
    private val repository: LocalDataSourceRepository,
    private val bibitUrlUseCase: BibitUrlUseCase,
) {
    suspend fun getValidCopiedOtp(): String? {
        return repository.getValidCopiedOtp()
    }

    fun validateAutoPasteOtp(previousOtp: String, pasteKey: String) = channelFlow<String> {
        val currentOtp = bibitUrlUseCase.getPathWithoutLastSlash(pasteKey)
        // The flow completes empty when the paste key's path doesn't match previousOtp.
        if (previousOtp != currentOtp) return@channelFlow

        val autoPasteOtp = getValidCopiedOtp() ?: return@channelFlow
        trySend(autoPasteOtp)

        // Cleared only after an OTP was sent; a mismatched or empty call leaves it stored.
        repository.clearCopiedOtp()
    }
}
