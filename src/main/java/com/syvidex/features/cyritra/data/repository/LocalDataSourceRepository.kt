/*
 * Returns the newest clipboard text as the latest copied OTP. It reads that text from the
 * clipboard local data source on the main dispatcher.
 */
package com.syvidex.features.cyritra.data.repository

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.data.local.datasource.ClipboardLocalDataSource
import com.syvidex.features.cyritra.data.local.datasource.readLatestClipboardText
import com.syvidex.features.cyritra.domain.repository.CopiedOtpRepository
import kotlinx.coroutines.withContext

/**
 * Exposes the clipboard local data source through the CopiedOtpRepository contract.
 */
class LocalDataSourceRepository constructor(
    private val localDataSource: ClipboardLocalDataSource
): CopiedOtpRepository {
    /**
     * Whatever readLatestClipboardText returns, including null, is returned unchanged once the
     * main-dispatcher read finishes.
     */
    override suspend fun getLatestCopiedOtp(): String? =
        withContext(DispatchersUtils.main) { readLatestClipboardText(localDataSource) }
}
