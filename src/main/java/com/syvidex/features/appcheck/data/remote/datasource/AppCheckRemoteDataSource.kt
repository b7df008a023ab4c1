package com.syvidex.features.appcheck.data.remote.datasource

import A9.e_2
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class AppCheckRemoteDataSource(
    private val firebaseAppCheck: e_2
) {

    fun fetchAppCheckToken() = flow {
        // Suspends until the task completes; a failed task throws to the collector.
        emit(firebaseAppCheck.b().await())
    }
}
