/*
 * Turns a sign-in attempt through the Android Credential Manager into a stream of loading, success
 * or error values, and forwards the resulting single sign-on request to a remote data source.
 * launchSso awaits a prebuilt credential request, asks the credential manager for a credential and
 * unpacks a Google ID token from it. It then sends one outcome, logs analytics events and clears
 * the stored credential state. postSso is independent of that flow and maps the remote response
 * body into a Gson JSON tree.
 */
package com.syvidex.features.jalteza.imp.data.repository

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.jalteza.imp.data.local.datasource.SsoLocalDataSource
import com.syvidex.features.jalteza.imp.data.remote.datasource.SsoRemoteDataSource
import com.syvidex.features.jalteza.imp.domain.JalteZaContract
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.google.gson.Gson
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential as IdTokenCredential
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import jalteza.JalteZaActionEvent
import jalteza.JalteZaBackActionEvent
import jalteza.JalteZaNavigateEvent
import app.errors.ErrorPayloadFactory
import ssomodel.JalteZaCredential
import ssomodel.SsoError
import ssomodel.SsoLoading
import ssomodel.SsoSuccess
import app.sso2.PostSsoRequest as SsoRequest
import timber.log.Timber

/**
 * The credential request is held as a Deferred, so each launch awaits the same request and only
 * suspends until it has been built.
 */
class SsoRepositoryImp(
    private val analyticsHelper: AnalyticsHelper,
    private val credentialManager: CredentialManager,
    private val credentialRequest: Deferred<GetCredentialRequest>,
    val ssoLocalDataSource: SsoLocalDataSource,
    private val ssoRemoteDataSource: SsoRemoteDataSource,
    private val gson: Gson
) : JalteZaContract {

    /**
     * The flow's element type is Any, so collectors must check for SsoLoading, SsoSuccess or
     * SsoError. It always starts with SsoLoading(true).
     */
    fun launchSso(context: Context?): Flow<Any> = channelFlow {
        trySend(SsoLoading(true))

        // Without a Context the credential manager cannot be called, so the token error is
        // reported straight away, with the same analytics as the other outcomes.
        if (context == null) {
            trySend(
                SsoError(
                    ErrorPayloadFactory.buildErrorPayload(
                        "Google ID token is invalid",
                        "null_google_sso_id_token"
                    )
                )
            )
            analyticsHelper.logActionEvent(JalteZaActionEvent())
            analyticsHelper.logNavigateEvent(JalteZaNavigateEvent())
        } else {
            try {
                // getCredential suspends until the user picks a credential, cancels or the call
                // fails. Its response is the receiver of the run block.
                credentialManager
                    .getCredential(context, credentialRequest.await())
                    .run {
                        // The value of the when expression becomes the result of withContext. The
                        // also block sends that value and logs analytics, so each non-throwing
                        // path emits exactly one outcome.
                        withContext(DispatchersUtils.IO) {
                            when (val credential = credential) {
                                is CustomCredential -> if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                                    try {
                                        // If createFrom throws on malformed credential data, the
                                        // exception is logged and mapped to an SsoError rather
                                        // than ending the flow.
                                        val googleIdToken =
                                            IdTokenCredential.createFrom(credential.data)
                                        SsoSuccess(
                                            JalteZaCredential(
                                                idToken = googleIdToken.idToken,
                                                userId = googleIdToken.id
                                            )
                                        )
                                    } catch (e: Exception) {
                                        Timber.e(Throwable("[JalteZa]", e))
                                        SsoError(
                                            ErrorPayloadFactory.buildErrorPayload(
                                                "Google ID token is invalid",
                                                "null_google_sso_id_token"
                                            )
                                        )
                                    }

                                } else {
                                    SsoError(
                                        ErrorPayloadFactory.buildErrorPayload(
                                            "Google ID token is invalid",
                                            "null_google_sso_id_token"
                                        )
                                    )
                                }

                                else -> SsoError(
                                    ErrorPayloadFactory.buildErrorPayload(
                                        "Google ID token is invalid",
                                        "null_google_sso_id_token"
                                    )
                                )
                            }
                        }.also {
                            trySend(it)
                            analyticsHelper.logActionEvent(JalteZaActionEvent())
                            analyticsHelper.logNavigateEvent(JalteZaNavigateEvent())
                        }
                    }
            } catch (e: GetCredentialCancellationException) {
                // User cancellation clears the loading state and logs a back action instead of an
                // error. This catch must stay before the generic Exception catch, or cancellations
                // would be reported as unknown errors.
                trySend(SsoLoading(false))
                analyticsHelper.logActionEvent(JalteZaBackActionEvent())
            } catch (e: Exception) {
                // For other failures, a missing message becomes an empty string, paired with the
                // code "unknown_error".
                trySend(
                    SsoError(
                        ErrorPayloadFactory.buildErrorPayload(
                            e.message.orEmpty(),
                            "unknown_error"
                        )
                    )
                )
                analyticsHelper.logActionEvent(JalteZaActionEvent())
                analyticsHelper.logNavigateEvent(JalteZaNavigateEvent())
            }
        }

        // Clear the stored credential state when done
        try {
            // Runs after whichever branch above completes. A failure here is only logged, so it
            // never replaces the outcome already sent.
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: Exception) {
            Timber.e(Throwable("[JalteZa]", e))
        }
    }

    /**
     * networkHandling receives the remote call plus a mapper. The mapper turns the response's data
     * into a Gson JsonTree, so callers get untyped JSON.
     */
    fun postSso(userAgent: String, request: SsoRequest) =
        networkHandling(apiCall = {
            ssoRemoteDataSource.postSso(userAgent, request)
        }) {
            gson.toJsonTree(it.data)
        }
}
