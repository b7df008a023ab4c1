package com.syvidex.features.cyritra.domain.repository

/**
 * The text last copied to the clipboard, where an OTP may be found.
 */
interface CopiedOtpRepository {
    suspend fun getLatestCopiedOtp(): String?
}
