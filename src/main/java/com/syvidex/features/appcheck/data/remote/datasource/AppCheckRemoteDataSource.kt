/*
 * Wraps Firebase App Check token retrieval in a cold flow that emits one token per collection.
 */
package com.syvidex.features.appcheck.data.remote.datasource

import com.google.firebase.appcheck.FirebaseAppCheck
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class AppCheckRemoteDataSource(
    private val firebaseAppCheck: FirebaseAppCheck
) {

    fun fetchAppCheckToken() = flow {
        // Passing false reuses a still-valid cached token, and a failed task throws to the
        // collector.
        emit(firebaseAppCheck.getAppCheckToken(false).await())
    }
}
