/*
 * Builds a key alias by prefixing "USERKEY_" to the given player ID, or to the session's player ID
 * when none is given.
 */
package com.syvidex.features.biometric.domain

import com.syvidex.shared.session.domain.SessionUseCase

class BiometricKeyAliasUseCase(
    private val sessionUseCase: SessionUseCase,
) {
    suspend fun getKeyAlias(playerId: String?) = buildString {
        append("USERKEY_")
        append(playerId ?: sessionUseCase.getPlayerId())
    }

    suspend fun getKeyAlias() = getKeyAlias(sessionUseCase.getPlayerId())

}
