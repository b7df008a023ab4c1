/*
 * Reads session state through SessionLocalDataSource and writes each field as a string to that
 * source's shared preferences through SharedPreferencesStore. The idle timer counts as active only
 * when a local flag and a remote config value both allow it. The last UI interaction is held as an
 * ISO-8601 instant string and parsed into an Instant when read.
 */
package com.syvidex.shared.session.data.repository

import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.model.PrefKeyAccessToken
import com.syvidex.shared.session.model.PrefKeyAccessTokenExpiredAt
import com.syvidex.shared.session.model.PrefKeyIsIdleTimerActive
import com.syvidex.shared.session.model.PrefKeyPlayerId
import com.syvidex.shared.session.model.PrefKeyRefreshToken
import com.syvidex.shared.session.model.PrefKeyRefreshTokenExpiredAt
import com.syvidex.shared.session.model.PrefKeyUserId
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getBooleanByKey
import java.time.Instant
import com.syvidex.shared.session.data.remote.config.IdleTimerEnabledRemoteConfig
import com.syvidex.shared.session.domain.SessionRepository

class SessionRepositoryImpl(
    private val idleTimerEnabledRemoteConfig: IdleTimerEnabledRemoteConfig,
    val sessionLocalDataSource: SessionLocalDataSource
) : SessionRepository {

    /**
     * A blank or empty stored value gives null. A non-blank value that Instant.parse cannot read
     * throws DateTimeParseException.
     */
    override suspend fun getLastUIInteraction(): Instant? =
        sessionLocalDataSource.getLastUIInteraction()
            .takeIf { it.isNotBlank() }
            ?.let { Instant.parse(it) }

    /**
     * When the local flag is absent, it defaults to false. The remote config is queried only when
     * the flag is true. For example, flag true with config false yields false, and flag false
     * yields false without a remote lookup.
     */
    override suspend fun isIdleTimerActive(): Boolean =
        if (sessionLocalDataSource.sharedPreferences.getBooleanByKey(PrefKeyIsIdleTimerActive, false)) {
            idleTimerEnabledRemoteConfig.getValue()
        } else {
            false
        }

    override suspend fun getUserId(): String = sessionLocalDataSource.getUserId()

    override suspend fun setUserId(userId: String) = save(PrefKeyUserId, userId)

    override suspend fun getPlayerId(): String = sessionLocalDataSource.getPlayerId()

    override suspend fun setPlayerId(playerId: String) = save(PrefKeyPlayerId, playerId)

    override suspend fun saveAccessToken(accessToken: String) = save(PrefKeyAccessToken, accessToken)

    override suspend fun saveAccessTokenExpiredAt(accessTokenExpiredAt: String) =
        save(PrefKeyAccessTokenExpiredAt, accessTokenExpiredAt)

    override suspend fun saveRefreshToken(refreshToken: String) = save(PrefKeyRefreshToken, refreshToken)

    override suspend fun saveRefreshTokenExpiredAt(refreshTokenExpiredAt: String) =
        save(PrefKeyRefreshTokenExpiredAt, refreshTokenExpiredAt)

    /**
     * Every setter goes through this helper, so all session writes land in the same preferences
     * that SessionLocalDataSource reads.
     */
    private suspend fun save(key: PreferencesKey, value: String) =
        SharedPreferencesStore.commitValueForKey(sessionLocalDataSource.sharedPreferences, key, value)
}
