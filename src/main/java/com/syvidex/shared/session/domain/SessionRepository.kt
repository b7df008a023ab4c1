package com.syvidex.shared.session.domain

import java.time.Instant

interface SessionRepository {
    suspend fun getLastUIInteraction(): Instant?
    suspend fun isIdleTimerActive(): Boolean
    suspend fun getUserId(): String
    suspend fun setUserId(userId: String)
    suspend fun getPlayerId(): String
    suspend fun setPlayerId(playerId: String)
    suspend fun saveAccessToken(accessToken: String)
    suspend fun saveAccessTokenExpiredAt(accessTokenExpiredAt: String)
    suspend fun saveRefreshToken(refreshToken: String)
    suspend fun saveRefreshTokenExpiredAt(refreshTokenExpiredAt: String)
}
