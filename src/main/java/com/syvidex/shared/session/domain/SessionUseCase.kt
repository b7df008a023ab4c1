/*
 * Thin wrapper over SessionRepository for reading and saving the user and player ids.
 */
package com.syvidex.shared.session.domain

import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.libs.sentry.tracker.SentryTracker

class SessionUseCase(
    private val sessionRepository: SessionRepository,
    private val sentryTracker: SentryTracker
) {
    suspend fun getUserId(): String = sessionRepository.getUserId()

    suspend fun getPlayerId(): String = sessionRepository.getPlayerId()

    suspend fun saveUserId(userId: String) {
        sessionRepository.setUserId(userId)
        // Saving a user id also sets it on the Sentry tracker, so later reports carry that user.
        sentryTracker.setUser(userId)
    }

    suspend fun savePlayerId(playerId: String) {
        sessionRepository.setPlayerId(playerId)
    }
}
