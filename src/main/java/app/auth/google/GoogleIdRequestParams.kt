package app.auth.google

import android.os.Bundle
import com.google.android.libraries.identity.googleid.GetGoogleIdOption

/** The request bundle of a Google ID token option, as Google's googleid library writes it. */
object GoogleIdRequestParams {
    fun create(serverClientId: String, nonce: String?, userId: String?): Bundle =
        GetGoogleIdOption.Builder().setServerClientId(serverClientId).setNonce(nonce)
            .setFilterByAuthorizedAccounts(false).build().requestData
}
