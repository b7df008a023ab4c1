package com.syvidex.features.jalteza.imp.domain

import com.syvidex.features.jalteza.imp.data.repository.SsoRepositoryImp
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class JalteZaUseCaseImp(
    private val deviceIdUseCase: DeviceIdUseCase,
    private val gson: Gson,
    private val ssoRepository: SsoRepositoryImp,
    private val waitNotificationIdUseCase: WaitNotificationIdUseCase,
    private val deviceInfo: DeviceInfo,
    private val analyticsHelper: AnalyticsHelper,
): JalteZaUseCase {

    private suspend fun postSso(path: String, idToken: GoogleIdToken): Flow<Any?> {
        // The token and email are read from idToken only on first use, which happens only once a
        // notification ID has arrived.
        val token by lazy { idToken.token }
        val email by lazy { idToken.email }
        return flow { emit(waitNotificationIdUseCase()) }
            .flatMapLatest { notificationId ->
                if (notificationId == null) {
                    // Returning here keeps the token and email from being saved and the request
                    // from being sent when no notification ID arrives.
                    return@flatMapLatest channelFlow<Any?> {
                        val message = "Invalid notification ID"
                        val jsonObject: JsonObject by lazy {
                            val error = ErrorPayloadFactory.buildErrorPayload(
                                message = message,
                                code = "invalid_notif_id"
                            )
                            JsonObject().apply { add("error", error) }
                        }

                        analyticsHelper.trackEvent(FailedJalteZaDebugEvent(jsonObject))
                        trySend(SsoError(jsonObject))
                    }
                }

                // The token is saved first and the email only after it, because flatMapConcat runs
                // one inner flow at a time.
                ssoRepository.localDataSource.saveToken(token)
                    .flatMapConcat { ssoRepository.localDataSource.saveEmail(email) }
                    .flatMapLatest {
                        val deviceId = deviceIdUseCase()

                        // The device model has the form "manufacturer; model; OS version", for
                        // example "Acme; X1; 13".
                        val deviceModel = "${deviceInfo.deviceManufacture}; ${deviceInfo.deviceModel}; ${deviceInfo.osVersionNumber}"
                        val ssoRequest = SsoRequest(
                            token,
                            notificationId,
                            deviceId,
                            deviceModel
                        )

                        ssoRepository.getIdToken(path, ssoRequest)
                            .flatMapLatest { apiResult ->
                                channelFlow<Any?> {
                                    // Result status: -1 is an error, 1 is a success
                                    when (apiResult.status) {
                                        -1 -> {
                                            var apiError: JsonObject? = null

                                            try {
                                                // If the error can't be read as a JSON object, a
                                                // payload is built from the exception message; if
                                                // that message is null, SsoError is sent with a null
                                                // payload.
                                                apiError = gson.toJsonTree(apiResult.error).asJsonObject
                                            } catch (e: Exception) {
                                                e.message?.let {
                                                    apiError = ErrorPayloadFactory.buildErrorPayload(
                                                        message = it,
                                                        code = "unknown_error"
                                                    )
                                                }
                                            }

                                            val errorPayload = apiError?.let {
                                                JsonObject().apply { add("error", it) }
                                            }

                                            analyticsHelper.trackEvent(
                                                FailedJalteZaDebugEvent(errorPayload)
                                            )

                                            trySend(SsoError(errorPayload))
                                        }

                                        1 -> {
                                            // A status-1 result whose data is not a JsonObject
                                            // fails this cast with an exception instead of
                                            // producing a null payload.
                                            val data = apiResult.data as JsonObject?
                                            var payload: JsonObject? = null

                                            data?.let {
                                                payload = JsonObject().apply {
                                                    // The success payload nests the response twice, as
                                                    // {"data": {"data": <response>}}.
                                                    add("data", JsonObject().apply { add("data", it) })
                                                }
                                            }

                                            trySend(
                                                SsoSuccess(payload)
                                            )
                                        }

                                        else -> {}
                                    }
                                }
                            }
                    }
            }
    }

    /**
     * Any status other than Success is passed on unchanged; only Success goes on to post its ID
     * token to ssoParams.path.
     */
    override suspend fun launchSso(ssoParams: JalteZaParams): Flow<Any?> =
        ssoRepository.launchJalteZa().flatMapLatest { jalteZaStatus ->
            if (jalteZaStatus !is Success) {
                flowOf(jalteZaStatus)
            } else {
                postSso(ssoParams.path, jalteZaStatus.idToken)
            }
        }
}
