/*
 * Gson model mapping the JSON field key to a nullable challengeKey.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class ChallengeKeyResponse(
    @SerializedName("key") val challengeKey: String? = null
)
