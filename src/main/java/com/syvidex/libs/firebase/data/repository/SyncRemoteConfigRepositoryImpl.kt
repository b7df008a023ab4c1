package com.syvidex.libs.firebase.data.repository

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.firebase.data.remote.config.LocalStrategy
import kotlinx.coroutines.M_2
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.FirebaseRepository

/**
 * Each strategy syncs against the same shared preferences instance; with no strategies, sync
 * completes immediately.
 */
class SyncRemoteConfigRepositoryImpl(
    private val sharedPreferences: M_2,
    private vararg val remoteConfig: LocalStrategy
) : FirebaseRepository {
    override suspend fun sync() = withContext(DispatchersUtils.IO) {
        // All strategies start concurrently and sync returns only after every one has finished.
        remoteConfig
            .map { launch { it.sync(sharedPreferences) } }
            .joinAll()
    }
}
