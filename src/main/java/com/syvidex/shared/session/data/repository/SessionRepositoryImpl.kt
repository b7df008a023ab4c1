package com.syvidex.shared.session.data.repository

import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.model.PrefKeyIsIdleTimerActive
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getBooleanByKey
import java.time.Instant
import remoteconfig.IdleTimerEnabledRemoteConfig
import repository.SessionRepository

class SessionRepositoryImpl(
    private val idleTimerEnabledRemoteConfig: IdleTimerEnabledRemoteConfig,
    private val sessionLocalDataSource: SessionLocalDataSource
) : SessionRepository {

    /**
     * Blank means never recorded and gives null; a non-blank value that is not ISO-8601 makes
     * Instant.parse throw.
     */
    override suspend fun getLastUIInteraction(): Instant? =
        sessionLocalDataSource.getLastUIInteraction()
            .takeIf { it.isNotBlank() }
            ?.let { Instant.parse(it) }

    /**
     * Active only when both the local flag and the remote config agree; a missing local flag
     * counts as false, and the remote value is then never read.
     */
    override suspend fun isIdleTimerActive(): Boolean =
        if (sessionLocalDataSource.sharedPreferences.getBooleanByKey(PrefKeyIsIdleTimerActive, false)) {
            idleTimerEnabledRemoteConfig.getValue()
        } else {
            false
        }
}
