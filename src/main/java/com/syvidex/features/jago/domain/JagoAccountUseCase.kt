package com.syvidex.features.jago.domain

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONObject

class JagoAccountUseCase(private val jagoUseCase: JagoUseCase) {
    /**
     * Passed by reference, so combineJagoAccount reads and writes the latest account id across
     * calls on this instance.
     */
    private var currentJagoAccountId: String = ""

    suspend fun enrollDevice(
        deviceId: String,
        requestBody: JSONObject,
    ) = getJagoAccount(
        deviceId,
        requestBody,
        jagoUseCase.enrollDeviceTransform
    )

    suspend fun getBalance(
        deviceId: String,
        requestBody: JSONObject
    ) = getJagoAccount(
        deviceId,
        requestBody,
        jagoUseCase.getBalanceTransform(deviceId)
    )

    /**
     * combine waits for both the device info and signed id before building the request, and
     * re-emits whenever either flow emits again.
     */
    private suspend fun getJagoAccount(
        deviceId: String,
        requestBody: JSONObject,
        transform: JagoAccountTransform
    ) = combine(
        jagoUseCase.generateDeviceInfo(),
        jagoUseCase.getSignedDeviceId(deviceId),
    ) { deviceInfo, signedDeviceId ->
        jagoUseCase.combineJagoAccount(deviceId, requestBody, ::currentJagoAccountId, deviceInfo, signedDeviceId)
    }.transformLatest {
        jagoUseCase.jagoAccountBlock(transform, deviceId, it)
    }

    /**
     * Status and registration need only device info, not a signed device id.
     */
    suspend fun getJagoStatus(
        deviceId: String,
        requestBody: JSONObject
    ) = jagoUseCase.generateDeviceInfo().transformLatest {
        jagoUseCase.jagoStatusBlock(deviceId, requestBody, it)
    }

    suspend fun jagoRegister(
        deviceId: String,
        requestBody: JSONObject,
    ) = jagoUseCase.generateDeviceInfo().transformLatest {
        jagoUseCase.jagoRegisterBlock(deviceId, requestBody, it)
    }
}
