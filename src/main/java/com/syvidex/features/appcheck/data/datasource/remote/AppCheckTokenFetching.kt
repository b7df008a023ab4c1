/*
 * Exposes one App Check token request as a cold flow that awaits the task, emitting once.
 */
package com.syvidex.features.appcheck.data.datasource.remote

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

internal fun AppCheckRemoteDataSource.fetchAppCheckToken(): Flow<String> = flow {
    appCheck.getAppCheckToken().await().also {
        emit(it)
    }
}
