package com.syvidex.features.jalteza.imp.domain

import com.syvidex.features.jalteza.domain.JalteZaUseCase
import com.syvidex.features.jalteza.domain.SsoLaunchRequest
import com.syvidex.features.jalteza.imp.data.repository.SsoRepositoryImp
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import appinfo.DeviceInfo2
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

@Suppress("USELESS_CAST")
class JalteZaUseCaseImp(
    private val deviceIdUseCase: DeviceIdUseCase,
    private val gson: Gson,
    private val ssoRepository: JalteZaContract,
    private val waitNotificationIdUseCase: WaitNotificationIdUseCase,
    private val deviceInfo: DeviceInfo2,
    private val analyticsHelper: AnalyticsHelper,
) : JalteZaUseCase {
    override suspend fun launchSso(request: SsoLaunchRequest): Flow<Any?> {
        // create context each time called
        val context = request.contextProvider()
        val repo = ssoRepository as SsoRepositoryImp
        // transformLatest cancels the work for a previous result when a new one arrives, so only
        // the latest sign-in is validated.
        return repo.launchSsoFlow(context).transformLatest {
            if (it !is SsoResultProvider.Failure) {
                // display loading
                emit(null)

                var failureResult: SsoResultProvider.Failure? = null
                val result = waitNotificationIdUseCase.getNotificationId()
                // A missing notification id turns into a generic ERROR failure below instead of a
                // request with an empty id.
                result?.let { notificationId ->
                    val privateKey = deviceIdUseCase.getPrivateKey()
                    it.sign(privateKey).let { result ->
                        result.fold(
                            { googleAccount ->
                                val accountInfo = RequestValidateJalteZaModel2(
                                    account = googleAccount.account,
                                    deviceId = deviceIdUseCase.getRawDeviceId().getOrThrow(),
                                    deviceName = deviceInfo.deviceName2,
                                    notificationId = notificationId,
                                    devicePlatform = deviceInfo.devicePlatform2,
                                    googleIdToken = googleAccount.idToken,
                                    idSignature = googleAccount.signedToken
                                )
                                emit(Result.success(accountInfo))
                            },
                            { m ->
                                failureResult = m
                            }
                        )
                    }
                } ?: run {
                    failureResult = SsoResultProvider.Failure(
                        GoogleSignInStatusCodes.ERROR
                    )
                }

                // Set either by a signing failure or by the missing notification id; at most one
                // failure is emitted for each sign-in result.
                failureResult?.let { failure ->
                    analyticsHelper.sentLoginFacebookAnalytic(request.eventNameFail, failureResult.toString())
                    emit(Result.failure(JalteZaException(failure)))
                }
            } else {
                // emit message from flow
                emit(Result.failure(JalteZaException(it)))
            }
        }
    }
}
