/*
 * Keeps each doc type's request activity in local storage: reads the latest activity with a (0, 0)
 * default, and writes a new one stamped with the given time that either resets the count to one or
 * increments it. Each write first reads through getLatestRequest and then chains the store call
 * with flatMapConcat, so it runs once for every value the read flow emits.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.PreSignTimeLocalDataSource
import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import com.syvidex.features.ixrano.data.repository.UploadRepository

class MultiUploadRequestRepositoryImp(
    private val docTypeActivityLocalDataSource: DocTypeActivityLocalDataSource,
    internal val preSignTimeLocalDataSource: PreSignTimeLocalDataSource,
): UploadRepository {

    // Falls back to an empty activity when nothing is stored for the doc type
    override fun getLatestRequest(docType: String): Flow<DocTypeLatestActivity> {
        return docTypeActivityLocalDataSource.getLatestActivity(docType)
            .map { it ?: DocTypeLatestActivity(0, 0) }
    }

    /**
     * The value read is ignored: for example, nowTime 5000 stores DocTypeLatestActivity(1, 5000)
     * whatever count was there.
     */
    override fun resetToOneQuota(nowTime: Long, docType: String) = getLatestRequest(docType)
        .flatMapConcat {
            val latestActivity = DocTypeLatestActivity(1, nowTime)
            docTypeActivityLocalDataSource.setLatestActivity(
                docType,
                latestActivity
            )
        }

    /**
     * For example, a stored quotaInTime of 2 with nowTime 7000 stores DocTypeLatestActivity(3,
     * 7000); with nothing stored, the default 0 becomes 1.
     */
    override fun updateLatestActivity(nowTime: Long, docType: String) = getLatestRequest(docType)
        .flatMapConcat { data ->
            val latestActivity = DocTypeLatestActivity(data.quotaInTime+1, nowTime)
            docTypeActivityLocalDataSource.setLatestActivity(
                docType,
                latestActivity
            )
        }

    // Stores the time of the latest pre-sign request.
    fun savePreSignTimeLocal(preSignMillis: Long) = preSignTimeLocalDataSource.setPreSignTime(preSignMillis)
}
