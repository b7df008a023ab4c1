/*
 * Runs every supplied LocalStrategy's sync concurrently on the IO dispatcher, each receiving the
 * same deferred SharedPreferences.
 */
package com.syvidex.libs.firebase.data.repository

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.firebase.data.remote.config.LocalStrategy
import kotlinx.coroutines.Deferred
import android.content.SharedPreferences
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remoteconfig.FirebaseRepository

class SyncRemoteConfigRepositoryImpl(
    private val sharedPreferences: Deferred<SharedPreferences>,
    private vararg val remoteConfig: LocalStrategy
) : FirebaseRepository {
    /**
     * Each strategy gets its own child coroutine; joinAll suspends until every one finishes, and
     * with no strategies it returns at once.
     */
    override suspend fun sync() = withContext(DispatchersUtils.IO) {
        remoteConfig
            .map { launch { it.sync(sharedPreferences) } }
            .joinAll()
    }
}
