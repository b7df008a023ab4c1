/*
 * Wraps the challenge key from a nullable response, using an empty string when the response or its
 * key is null.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.ChallengeKeyResponse

data class ChallengeKeyModelView(var challengeKey: String) {
    companion object {
        fun fromResponse(response: ChallengeKeyResponse?): ChallengeKeyModelView {
            return ChallengeKeyModelView(
                challengeKey = response?.challengeKey ?: ""
            )
        }
    }
}
