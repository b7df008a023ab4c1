package com.syvidex.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ThreadUtils {

    private const val DEFAULT_SKIP_MS = 300L

    // Starts a new job only when the previous one is absent or completed; otherwise keeps the running job.
    fun CoroutineScope.launchThrottle(
        job: Job?,
        skipMs: Long = DEFAULT_SKIP_MS,
        block: () -> Unit,
    ): Job? {
        // A running job is returned as is, so the caller must store the result to keep throttling
        // across calls.
        return if (job == null || job.isCompleted) {
            launch {
                block()
                // The delay keeps the job active after block returns, so calls during skipMs see
                // it incomplete and are dropped.
                delay(skipMs)
            }
        } else job
    }

    // Wraps destinationFunction so that calls within skipMs of the last accepted call are ignored.
    fun throttleFirst(
        skipMs: Long = DEFAULT_SKIP_MS,
        coroutineScope: CoroutineScope,
        destinationFunction: () -> Unit
    ): () -> Unit {
        var throttleJob: Job? = null
        return {
            // True when no job has started yet (null) or the last job has completed.
            if (throttleJob?.isCompleted != false) {
                throttleJob = coroutineScope.launch {
                    destinationFunction()
                    delay(skipMs)
                }
            }
        }
    }
}
