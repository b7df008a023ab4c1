package com.syvidex.features.jago.domain

import appinfo.DeviceInfo2
import com.syvidex.core.utils.TimeUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.core.utils.extensions.JsonExt.getIntOrZero
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.datastore.network.model.ErrorResponse
import com.syvidex.features.jago.R
import com.syvidex.features.jago.event.JagoApiErrorDebugEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import common.ErrorCodeMapper
import com.syvidex.shared.session.domain.DeviceIdUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import jago.model.JagoErrorModelView
import org.json.JSONObject
import repository.JagoRepository
import com.syvidex.shared.resource.ResourceHelper

class JagoUseCase(
    private val keyStoreUseCase: KeyStoreUseCase,
    val kronosClock: za.e_2,
    private val resourceHelper: ResourceHelper,
    private val sessionUseCase: SessionUseCase,
    val analyticsHelper: AnalyticsHelper,
    private val deviceIdUseCase: DeviceIdUseCase,
    private val deviceInfo: DeviceInfo2,
    private val repository: JagoRepository,
){

    /**
     * The alias includes the player id, so each session player gets its own key; the same alias is
     * used for reading the public key and for signing.
     */
    private suspend fun getKeyAlias(): String {
        return resourceHelper.getString(R.string.nova_enroll_device_key_alias, sessionUseCase.getPlayerId())
    }

    private suspend fun generateDeviceInfo(): Flow<Result<DeviceInfo, NativeRegistrationFailure>> {
        // The NTP time is read once, before the flow is built, so enrolledAt and timeStamp always
        // carry the same value; it may be null if no time is available.
        val timestamp: Long? = getNtpTimeSeconds()
        return flow {
            emit(
                Result.Success(
                    DeviceInfo(
                        deviceId = deviceIdUseCase.getDeviceId(),
                        enrolledAt = timestamp,
                        publicKey = keyStoreUseCase.getPublicKey(getKeyAlias()),
                        timeStamp = timestamp
                    )
                )
            )
        }
    }

    /**
     * Both flows are combined, so a payload is emitted only after each has emitted at least once;
     * a device info error takes precedence over a signing error.
     */
    suspend fun getNativePayload(methodId: String) = NativePayloadFlow(
        combine(
            generateDeviceInfo(),
            getSignedDeviceId(methodId)
        ) { deviceInfoResult: Result<DeviceInfo,NativeRegistrationFailure>, signedDeviceIdResult: Result<PublicKeyInfo,NativeRegistrationFailure> ->
            if (deviceInfoResult.isError()) Result.Error(deviceInfoResult.getError())
            else if(signedDeviceIdResult.isError()) Result.Error(signedDeviceIdResult.getError())
            else {
                val deviceMetadata = deviceInfoResult.getValue()
                val deviceInfoPayload = DeviceInfoPayload(
                    deviceId = deviceMetadata.deviceId,
                    enrolledAt = deviceMetadata.enrolledAt,
                    publicKey = deviceMetadata.publicKey,
                    timestamp = deviceMetadata.timeStamp
                )

                val publicKeyInfo = signedDeviceIdResult.getValue()
                // Unlike deviceInfoPayload, this copy has no deviceId and replaces a null
                // timestamp with 0.
                val deviceInfo = DeviceInfo(
                    enrolledAt = deviceInfoPayload.enrolledAt,
                    publicKey = deviceInfoPayload.publicKey,
                    timeStamp = deviceInfoPayload.timestamp ?: 0L
                )
                // signedDeviceId is filled from publicKey.trim() and signedDeviceIdPublicKey from
                // signedDeviceId; the fields are crossed as written here.
                Result.Success(
                    NativeRegistrationSuccessPayload(
                        deviceInfoPayload = deviceInfoPayload,
                        signedDeviceId = publicKeyInfo.publicKey.trim(),
                        enrolledAt = deviceMetadata.enrolledAt.toString(),
                        publicKey = deviceMetadata.publicKey,
                        signedDeviceIdPublicKey = publicKeyInfo.signedDeviceId,
                        deviceInfo = deviceInfo
                    )
                )
            }
        },
        methodId
    )

    /**
     * Any upstream error becomes UnknownErrorSignedDeviceId carrying the method id; the original
     * throwable is dropped.
     */
    private suspend fun getSignedDeviceId(methodId: String): Flow<Result<PublicKeyInfo, NativeRegistrationFailure>> = flow {
        emitAll(
            repository.observeSignedDeviceKey(
                keyAlias = getKeyAlias(),
                methodId = methodId
            ).mapAction(
                onSuccess = { Result.Success(it) },
                onError = { _ ->
                    Result.Error(NativeRegistrationFailure.UnknownErrorSignedDeviceId(methodId))
                }
            )
        )
    }

    private fun getNtpTimeSeconds() = TimeUtils.getNtpTimeInSecond(kronosClock)

    companion object {

        // Wraps each value with onSuccess and each failure with onError, so callers get a
        // Result-typed flow instead of an exception.
        fun <T, R> Flow<T>.mapAction(
            onSuccess: (T) -> R,
            onError: (Throwable) -> R
        ) = MapActionFlow(
            this,
            onSuccess
        ) { onError(it) }

        // postMessage is used as the method id both in the returned view and in the debug event.
        fun buildApiError(postMessage: String, response: ErrorResponse?, requestData: JSONObject): JagoErrorModelView {
            // Build handled error value object for Jago
            val nativeError = ErrorCodeMapper.fromJson(com.google.gson.i_2::class.java, "get(...)", GsonExt, response.serialize()) as com.google.gson.i_2
            // A missing device_info field is parsed as an empty object, so its lookups yield empty
            // strings.
            val deviceInfo = ErrorCodeMapper.fromJson(Map::class.java, "get(...)", GsonExt, requestData.getStringOrNull("device_info") ?: "{}") as Map<String, Any?>
            val debugEvent = JagoApiErrorDebugEvent(
                enrolledAt = deviceInfo["enrolledAt"]?.toString() ?: "",
                errorCode = response?.code?.toString() ?: "",
                errorMessage = response?.message ?: "",
                errorType = response?.type ?: "",
                methodId = postMessage,
                publicKey = deviceInfo["public_key"]?.toString() ?: "",
                signedDeviceId = requestData.getStringOrEmpty("signed_device_id"),
                timeStamp = requestData.getIntOrZero("timestamp").toString(),
            )
            return JagoErrorModelView(
                methodId = postMessage,
                nativeError = nativeError,
                debugEvent = debugEvent,
            )
        }
    }
}
