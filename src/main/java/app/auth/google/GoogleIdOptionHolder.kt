/*
 * Creates Google ID credential options for one server client ID, with no nonce or user ID.
 */
package app.auth.google

class GoogleIdOptionHolder(
  private val serverClientId: String,
) {
  fun createOption(): GoogleIdCredentialOption = GoogleIdCredentialOption(
    serverClientId,
    null,
    null,
  )
}
