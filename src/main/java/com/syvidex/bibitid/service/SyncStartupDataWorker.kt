/*
 * Runs three startup tasks as one background work job: logging an app open with the player id,
 * fetching whitelisted URLs and syncing remote config. doWork launches them as sibling coroutines
 * on the default dispatcher and waits for all before reporting success. An exception caught there
 * is sent to the tracker and becomes failure.
 */
package com.syvidex.bibitid.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import remoteconfig.FirebaseRepository
import timber.log.Timber
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository

/**
 * WorkManager builds this worker, and KoinComponent lets the fields below resolve lazily through
 * inject().
 */
class SyncStartupDataWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {

    private val logOpenAppUseCase: LogOpenAppUseCase by inject()

    private val syncRemoteConfigRepository: FirebaseRepository by inject()

    private val whitelistedUrlsRepository: WhitelistedUrlsRepository by inject()

    private val trackerHelper: TrackerHelper by inject()

    override suspend fun doWork(): Result {
        Timber.d("[Worker] Sync startup data")

        return withContext(DispatchersUtils.default + SupervisorJob()) {
            try {
                // Run the startup sync tasks in parallel and wait for all of them
                val jobs = mutableListOf<Job>()
                jobs.apply {
                    add(launch {
                        logOpenAppUseCase.apply {
                            // SessionUseCase is looked up from Koin when this task runs, rather
                            // than held as an injected field.
                            val userUseCase = getKoin().get<SessionUseCase>()
                            logOpenApp(userUseCase.getPlayerId())
                        }
                    })
                    add(launch {
                        whitelistedUrlsRepository.fetchWhitelistUrls()
                    })
                    add(launch {
                        syncRemoteConfigRepository.sync()
                    })
                }
                // The tasks finish in no fixed order, and success is returned only after every job
                // has completed.
                jobs.joinAll()
                Result.success()
            } catch (ex: Exception) {
                trackerHelper.trackError("[Worker]", ex)
                // Failure ends this work without a retry.
                Result.failure()
            }
        }
    }
}
