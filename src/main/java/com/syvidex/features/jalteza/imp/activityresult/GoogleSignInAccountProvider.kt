/*
 * Turns the Intent carried by an ActivityResult into the signed-in Google account when invoked.
 */
package com.syvidex.features.jalteza.imp.activityresult

import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

private class GoogleSignInAccountProvider(
    private val activityResult: ActivityResult
) : () -> GoogleSignInAccount {
    override fun invoke(): GoogleSignInAccount {
        val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
        // If the sign-in failed, this throws ApiException instead of returning an account, so
        // callers must handle it.
        return task.getResult(ApiException::class.java)
    }
}
