/*
 * Runs a network troubleshooting pass in the background under WorkManager, reading the error code,
 * last URL and error message from the work's input data and passing them to the injected
 * NetworkAnalyzer. Any exception thrown during the pass is logged and turned into a failed result
 * instead of a retry.
 */
package com.syvidex.libs.networkanalyzer.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.libs.networkanalyzer.NetworkAnalyzer
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AnalyzerErrorNetworkWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved lazily from Koin on first access inside doWork.
     */
    private val analyzer: NetworkAnalyzer by inject()

    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): Result {
        Timber.d("[BibitNetworkAnalyzer] doWork")
        return withContext(
            DispatchersUtils.default + SupervisorJob()
        ) {
            try {
                // Missing input keys fall back to 0 for the code and to empty strings for the URL
                // and message.
                analyzer.doTroubleshoot(
                    errorCode = inputData.getInt("error_code", 0).orZero(),
                    lastUrl = inputData.getString("last_url").orEmpty(),
                    errorMessage = inputData.getString("error_message").orEmpty(),
                )
                Result.success().also { Timber.i("[BibitNetworkAnalyzer] success -> $it") }
            } catch (exception: Exception) {
                Timber.e("[BibitNetworkAnalyzer] failed to run worker -> ${exception.message}")
                Result.failure()
            }
        }
    }

}
