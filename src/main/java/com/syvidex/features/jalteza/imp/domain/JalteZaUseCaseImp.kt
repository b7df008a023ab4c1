/*
 * Turns a platform sign-in result into a back-end SSO call. launchSso passes on every status that
 * carries no credential and hands a credential to postSso. postSso waits for a notification ID,
 * stores the ID token and then the email locally, and posts them with the device ID and a device
 * description. Back-end errors and a missing notification ID become SsoError results wrapped under
 * "error", each also logged as a debug event, while back-end data becomes SsoSuccess. Because each
 * stage uses flatMapLatest, a newer upstream value cancels the work still running for the previous
 * one.
 */
package com.syvidex.features.jalteza.imp.domain

import app.errors.ErrorPayloadFactory
import app.network.Resource
import appinfo.DeviceInfo2 as DeviceInfo
import com.syvidex.features.jalteza.domain.JalteZaUseCase
import com.syvidex.features.jalteza.domain.SsoLaunchRequest
import com.syvidex.features.jalteza.imp.data.repository.SsoRepositoryImp
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.domain.DeviceIdUseCase
import app.sso2.PostSsoRequest as SsoRequest
import jalteza.FailedJalteZaDebugEvent
import ssomodel.JalteZaCredential
import ssomodel.SsoError
import ssomodel.SsoResult
import ssomodel.SsoSuccess
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Implements JalteZaUseCase from injected collaborators and keeps no mutable state of its own.
 */
internal class JalteZaUseCaseImp(
    private val deviceIdUseCase: DeviceIdUseCase,
    private val gson: Gson,
    private val ssoRepository: SsoRepositoryImp,
    private val waitNotificationIdUseCase: WaitNotificationIdUseCase,
    private val deviceInfo: DeviceInfo,
    private val analyticsHelper: AnalyticsHelper,
): JalteZaUseCase {

    /**
     * Emits SsoError for a missing notification ID or an ERROR response, and SsoSuccess for a
     * SUCCESS that carries data; any other status emits nothing.
     */
    private suspend fun postSso(userAgent: String, idToken: JalteZaCredential): Flow<SsoResult> {
        // These are read lazily, so the credential's fields are first touched only after the
        // notification-ID check has passed.
        val token by lazy { idToken.idToken }
        val email by lazy { idToken.userId }
        return flow { emit(waitNotificationIdUseCase.getNotificationId()) }
            .flatMapLatest { notificationId ->
                if (notificationId == null) {
                    // With no notification ID, nothing is stored or posted. This flow logs the
                    // failure, sends one SsoError and completes when the block returns.
                    return@flatMapLatest channelFlow<SsoResult> {
                        val message = "Invalid notification ID"
                        val jsonObject: JsonObject by lazy {
                            val error = ErrorPayloadFactory.buildErrorPayload(
                                message = message,
                                code = "invalid_notif_id"
                            )
                            JsonObject().apply { add("error", error) }
                        }

                        analyticsHelper.logDebugEvent(FailedJalteZaDebugEvent(jsonObject))
                        trySend(SsoError(jsonObject))
                    }
                }

                // flatMapConcat stores the email only after the token store emits. Each emission
                // of the email store then starts a fresh post and cancels the one before it.
                ssoRepository.ssoLocalDataSource.storeIdToken(token)
                    .flatMapConcat { ssoRepository.ssoLocalDataSource.storeEmail(email) }
                    .flatMapLatest {
                        val deviceId = deviceIdUseCase.getDeviceId()

                        // The three parts are joined with "; ". For example, manufacturer Maker,
                        // model M1 and OS version 13 give "Maker; M1; 13".
                        val deviceModel = "${deviceInfo.deviceManufacture}; ${deviceInfo.deviceModel}; ${deviceInfo.osVersionNumber}"
                        val ssoRequest = SsoRequest(
                            token,
                            notificationId,
                            deviceId,
                            deviceModel
                        )

                        ssoRepository.postSso(userAgent, ssoRequest)
                            .flatMapLatest { apiResult ->
                                channelFlow<SsoResult> {
                                    // Result status: -1 is an error, 1 is a success
                                    when (apiResult.status) {
                                        Resource.Status.ERROR -> {
                                            var apiError: JsonObject? = null

                                            try {
                                                // Gson's toJsonTree yields JsonNull for a null
                                                // error, and asJsonObject throws for anything that
                                                // is not a JSON object. The catch turns that
                                                // exception into an unknown_error payload.
                                                apiError = gson.toJsonTree(apiResult.error).asJsonObject
                                            } catch (e: Exception) {
                                                // If the exception has no message, apiError stays
                                                // null, so the debug event and the SsoError both
                                                // carry a null payload.
                                                e.message?.let {
                                                    apiError = ErrorPayloadFactory.buildErrorPayload(
                                                        message = it,
                                                        code = "unknown_error"
                                                    )
                                                }
                                            }

                                            // A non-null error is nested under the key "error",
                                            // the same shape used for a missing notification ID.
                                            val errorPayload = apiError?.let {
                                                JsonObject().apply { add("error", it) }
                                            }

                                            analyticsHelper.logDebugEvent(
                                                FailedJalteZaDebugEvent(errorPayload)
                                            )

                                            trySend(SsoError(errorPayload))
                                        }

                                        Resource.Status.SUCCESS -> {
                                            // The cast allows null but throws for non-null data
                                            // that is not a JsonObject.
                                            val data = apiResult.data as JsonObject?
                                            var payload: JsonObject? = null

                                            // The first SUCCESS (no data) only marks the call as
                                            // started; the answer comes with the data.
                                            data?.let {
                                                // The body is nested twice, so a response {"id":1}
                                                // is sent as {"data":{"data":{"id":1}}}.
                                                payload = JsonObject().apply {
                                                    add("data", JsonObject().apply { add("data", it) })
                                                }
                                                trySend(SsoSuccess(payload))
                                            }
                                        }

                                    }
                                }
                            }
                    }
            }
    }

    /**
     * Any status other than Success is passed on unchanged; only Success goes on to post its ID
     * token, with the web view's user agent.
     */
    override suspend fun launchSso(request: SsoLaunchRequest): Flow<SsoResult> =
        // create context each time called
        ssoRepository.launchSso(request.contextProvider()).flatMapLatest { jalteZaStatus ->
            val credential = (jalteZaStatus as? SsoSuccess)?.data as? JalteZaCredential
            // A Success whose data is not a JalteZaCredential is also passed on unchanged, like
            // any other status.
            if (credential == null) {
                flowOf(jalteZaStatus as SsoResult)
            } else {
                postSso(request.webViewUserAgent, credential)
            }
        }
}
