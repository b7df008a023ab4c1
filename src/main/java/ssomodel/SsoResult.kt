package ssomodel

import com.google.gson.JsonObject

/** One step of a Google sign-in as the page hears it: loading, the signed-in payload, or the error. */
sealed class SsoResult

data class SsoLoading(val isLoading: Boolean) : SsoResult()

data class SsoSuccess(val data: Any?) : SsoResult()

data class SsoError(val error: JsonObject?) : SsoResult()

data class JalteZaCredential(val idToken: String, val userId: String)
