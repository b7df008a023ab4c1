/*
 * Exposes the account calls as flows that start from the generated device info. Enrolment and
 * balance combine three inputs: the device info, the signed device id and a per-call device-info
 * step. They then switch into GetJagoAccountFlow with a transform that picks the action. Status
 * and registration switch straight from the device info. With flatMapLatest, the current inner
 * flow is dropped whenever its upstream emits again.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import jago.model.JagoAction
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import org.json.JSONObject

/** How an account reply becomes the page's action: enrolment's navigation or the balance. */
typealias JagoAccountTransform = (JsonObject?) -> JagoAction?

@OptIn(ExperimentalCoroutinesApi::class)
class JagoAccountUseCase(private val jagoUseCase: JagoUseCase) {
    /**
     * The device id of the latest account call on this instance, set before its request is made.
     */
    internal var cachedAccountId: String = ""

    suspend fun enrollDevice(
        deviceId: String,
        requestBody: JSONObject,
    ) = getJagoAccount(
        deviceId,
        requestBody,
        EnrollDeviceMapper
    )

    // The balance mapper is built on each call because it takes the device id, while enrolment
    // reuses one mapper object.
    suspend fun getBalance(
        deviceId: String,
        requestBody: JSONObject
    ) = getJagoAccount(
        deviceId,
        requestBody,
        BalanceResponseMapper(deviceId)
    )

    // combine emits nothing until all three flows have emitted once, and after that it emits again
    // on any later emission.
    private fun getJagoAccount(
        deviceId: String,
        requestBody: JSONObject,
        transform: JagoAccountTransform
    ) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(deviceId),
        GetJagoAccountDeviceInfo(this, deviceId, requestBody, jagoUseCase)
    ).flatMapLatest(GetJagoAccountFlow(jagoUseCase, transform, deviceId))

    suspend fun getJagoStatus(
        deviceId: String,
        requestBody: JSONObject
    ) = jagoUseCase.generateDeviceInfo().flatMapLatest(GetJagoStatusFlow(this, deviceId, requestBody, jagoUseCase))

    suspend fun jagoRegister(
        deviceId: String,
        requestBody: JSONObject,
    ) = jagoUseCase.generateDeviceInfo().flatMapLatest(JagoRegisterFlow(this, deviceId, requestBody, jagoUseCase))
}
