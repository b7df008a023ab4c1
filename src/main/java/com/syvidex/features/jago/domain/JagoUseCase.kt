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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import jago.model.JagoAction
import jago.model.JagoErrorModelView
import app.network.Resource
import com.google.gson.JsonObject
import com.lyft.kronos.KronosClock
import org.json.JSONObject
import repository.JagoRepository
import com.syvidex.shared.resource.ResourceHelper

class JagoUseCase(
    internal val keyStoreUseCase: KeyStoreUseCase,
    val kronosClock: KronosClock,
    private val resourceHelper: ResourceHelper,
    private val sessionUseCase: SessionUseCase,
    val analyticsHelper: AnalyticsHelper,
    internal val deviceIdUseCase: DeviceIdUseCase,
    internal val deviceInfo: DeviceInfo2,
    internal val repository: JagoRepository,
){

    /**
     * The alias includes the player id, so each session player gets its own key; the same alias is
     * used for reading the public key and for signing.
     */
    internal suspend fun getKeyAlias(): String {
        return resourceHelper.getString(R.string.nova_enroll_device_key_alias, sessionUseCase.getPlayerId())
    }

    /** One JSON string of the device's fields and its signing key's public key, enrolled now. */
    internal fun generateDeviceInfo(): Flow<String> = flow { generateDeviceInfoBlock(getNtpTimeSeconds(), this) }

    /** The device id and the NTP time, signed with the device key. */
    internal fun getSignedDeviceId(methodId: String): Flow<String> = flow { signedDeviceIdBlock(methodId, this) }

    /**
     * Both flows are combined, so a payload is emitted only after each has emitted at least once;
     * it answers the page under the method id.
     */
    fun getNativePayload(methodId: String): Flow<JagoAction> = NativePayloadFlow(
        combine(generateDeviceInfo(), getSignedDeviceId(methodId)) { deviceInfo, signedDeviceId ->
            buildNativePayload(deviceInfo, signedDeviceId)
        },
        methodId
    ) as Flow<JagoAction>

    /**
     * Maps each resource of [result] to the page's action: [transform] on success, [error] on
     * failure. The marker that networkHandling sends before the call carries no action.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> mapAction(
        result: Flow<Resource<Any?>>,
        transform: (T?) -> JagoAction?,
        error: (ErrorResponse?) -> JagoAction?,
    ): Flow<JagoAction> = (MapActionFlow(result, transform) { error(it as ErrorResponse?) } as Flow<JagoAction?>).filterNotNull()

    /** [mapAction] for replies whose errors become the page's SendError. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> handleResponse(
        result: Flow<*>,
        onSuccess: (T?) -> JagoAction?,
        onError: (ErrorResponse?) -> JagoErrorModelView,
    ): Flow<JagoAction> = mapAction(result as Flow<Resource<Any?>>, onSuccess, mapActionFunction(onError))

    internal fun getNtpTimeSeconds() = TimeUtils.getNtpTimeInSecond(kronosClock)

    // postMessage is used as the method id both in the returned view and in the debug event.
    fun buildApiError(postMessage: String, response: ErrorResponse?, requestData: JSONObject): JagoErrorModelView {
        // Build handled error value object for Jago
        val nativeError = ErrorCodeMapper.fromJson(JsonObject::class.java, "get(...)", GsonExt, response.serialize())
        // A missing device_info field is parsed as an empty object, so its lookups yield empty
        // strings.
        val deviceInfo = ErrorCodeMapper.fromJson(Map::class.java, "get(...)", GsonExt, requestData.getStringOrNull("device_info") ?: "{}")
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
            id = postMessage,
            error = nativeError,
            event = debugEvent,
        )
    }
}
