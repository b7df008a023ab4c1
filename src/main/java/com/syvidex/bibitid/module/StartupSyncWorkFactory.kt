/*
 * Builds a unique-work continuation for a single SyncStartupDataWorker run that waits for a
 * connected network. The continuation is returned without being enqueued, so nothing is scheduled
 * until a caller calls enqueue on it.
 */
package com.syvidex.bibitid.module

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import com.syvidex.bibitid.service.SyncStartupDataWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StartupSyncWorkFactory : Function2<Scope, ParametersHolder, WorkContinuation> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WorkContinuation {
        val workManager = WorkManager.getInstance(scope.androidContext())
        val workRequest = OneTimeWorkRequestBuilder<SyncStartupDataWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()

        // With KEEP, if work under this name is already pending or running when this is enqueued,
        // the existing work stays and this request is dropped.
        return workManager.beginUniqueWork(
            "WORKER_SYNC_STARTUP_DATA",
            ExistingWorkPolicy.KEEP,
            workRequest,
        )
    }
}
