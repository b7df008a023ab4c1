/*
 * Builds a Credential Manager custom option that asks for a Google ID token credential. It passes
 * two parameter sets, each built by GoogleIdRequestParams.create from the same serverClientId,
 * nonce and userId.
 */
package app.auth.google

import androidx.credentials.GetCustomCredentialOption

class GoogleIdCredentialOption(
    private val serverClientId: String,
    private val nonce: String?,
    private val userId: String?
) : GetCustomCredentialOption(
    "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
    GoogleIdRequestParams.create(
        serverClientId,
        nonce,
        userId
    ),
    GoogleIdRequestParams.create(
        serverClientId,
        nonce,
        userId
    ),
    true,
    true
) {
    init {
        // Construction throws IllegalArgumentException when serverClientId is empty.
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
    }
}
