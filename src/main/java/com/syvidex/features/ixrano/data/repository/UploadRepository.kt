package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import kotlinx.coroutines.flow.Flow

/** The daily upload attempts of each document type, kept on the device. */
interface UploadRepository {
    fun getLatestRequest(docType: String): Flow<DocTypeLatestActivity>

    fun resetToOneQuota(nowTime: Long, docType: String): Flow<Unit>

    fun updateLatestActivity(nowTime: Long, docType: String): Flow<Unit>
}
