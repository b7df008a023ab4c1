package com.syvidex.features.biometric.presentation

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.StringExt.orDefaultErrorMessage
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.datastore.network.model.ErrorResponse
import com.syvidex.features.biometric.domain.BiometricKeyAliasUseCase
import com.syvidex.features.biometric.domain.BiometricMigrationUseCase
import com.syvidex.features.biometric.domain.BiometricStatusUseCase
import com.syvidex.features.biometric.domain.BiometricValidationUseCase
import d3.BibitDeviceErrorCodes
import d3.CyriTraState
import com.syvidex.features.biometric.model.BiometricAuthResult
import d3.BiometricErrorCodes
import d3.GeneralErrorCodes
import d3.NetworkErrorCodes
import d3.SettingErrorCodes
import app.effect.Effect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class BiometricViewModel(
    private val biometricKeyAliasUseCase: BiometricKeyAliasUseCase,
    val biometricMigrationUseCase: BiometricMigrationUseCase,
    private val biometricStateUseCase: BiometricStatusUseCase,
    val biometricValidationUseCase: BiometricValidationUseCase,
) : BaseViewModel() {
    /**
     * Empty until onBiometricAuthResult runs, so calls that read it before then pass an empty id.
     */
    private var currentId: String = ""
    internal val setupResult = MutableLiveData<BiometricSetupActionState>()
    internal val actionState = MutableLiveData<BiometricActionState>()

    fun checkBiometricSetup(userId: String) {
        viewModelScope.launch {
            state(userId)
                .onStart { emit(value = ShowLoading) }
                .onCompletion { emit(value = HideLoading) }
                .processFlow(
                    vmErrorCode = BiometricErrorCodes,
                    onSuccess = ::showBiometricPrompt,
                    onError = { state ->
                        if (state !is InsufficientsStorage) {
                            // Any failure other than lack of storage clears the stored initialize
                            // key before asking for enrollment again, so a stale key is not
                            // reused.
                            biometricStateUseCase
                                .removeInitializeKey()
                                .processFlow(
                                    onSuccess = {
                                        setupResult.publishEvent(
                                            data = CheckedBiometricSetup(
                                                needToEnroll = true,
                                            ),
                                        )
                                    },
                                    vmErrorCode = BiometricErrorCodes,
                                    onError = ::showErrorResponse,
                                )
                        } else {
                            // When storage is short the key is left in place and enrollment is
                            // requested without first trying another write.
                            setupResult.publishEvent(
                                data = CheckedBiometricSetup(
                                    needToEnroll = true,
                                ),
                            )
                        }
                    },
                )
        }
    }

    fun isBiometricAvailable(): Boolean {
        // With retry at 2 the manager is asked at most twice, and each answer is tracked with its
        // zero-based attempt.
        var attempt = 0
        val retry = 2
        var available = false
        // Asks the biometric manager up to [retry] times, stopping at the first success
        while (!available && attempt < retry) {
            val biometricAvailability =
                biometricStateUseCase.biometricManager
                    .canAuthenticate(BIOMETRIC_STRONG)
            available = biometricAvailability == BIOMETRIC_SUCCESS
            biometricStateUseCase.trackerHelper.trackMessage(
                message = "[Biometric] isDeviceBiometricAvailable " +
                    "| biometricAvailability -> $biometricAvailability " +
                    "| attempt -> $attempt",
            )
            attempt++
        }

        // One error is tracked only after every attempt has failed, not once per attempt.
        if (!available) {
            biometricStateUseCase.trackerHelper
                .trackError(exception = "[Biometric] isDeviceBiometricAvailable not available")
        }
        return available
    }

    fun onActionStateChanged(state: Effect) {
        viewModelScope.launch {
            // Runs with the id saved by the last onBiometricAuthResult call, not with an id passed
            // in.
            biometricValidationUseCase
                .handleEffectState(
                    id = currentId,
                    its = state,
                ).processFlow(
                    vmErrorCode = BiometricErrorCodes,
                    onSuccess = {
                        biometricMigrationUseCase
                            .migrationFlow(
                                id = currentId,
                            ).processFlow(
                                onError = { showErrorResponse(response = it) },
                                onSuccess = {
                                    setupResult.publishEvent(
                                        data = CheckedBiometricSetup(
                                            needToEnroll = true,
                                        ),
                                    )
                                },
                                vmErrorCode = BiometricErrorCodes,
                            )
                    },
                    onError = { error ->
                        val code =
                            when (error) {
                                is BiometricTooManyRequests -> BiometricErrorCodes.TOO_MANY_REQUEST
                                else -> BiometricErrorCodes.PROCESSOR_ERROR
                            }
                        showErrorForCode(code)
                    },
                )
        }
    }

    /**
     * Takes a numeric code and posts the message of the first error group whose code matches,
     * falling back to GeneralErrorCodes when none matches.
     */
    fun showErrorForCode(code: Int) {
        // The biometric error code itself posts no error
        if (code != BiometricErrorCodes.code) {
            // The list is searched in order, so if two groups share a code the earlier one wins.
            val error =
                listOf(
                    GeneralErrorCodes,
                    NetworkErrorCodes,
                    BibitDeviceErrorCodes,
                    BiometricErrorCodes,
                    SettingErrorCodes,
                ).firstOrNull { code == it.code }
                    ?: GeneralErrorCodes
            postError(id = currentId, message = error.message)
        }
    }

    fun onBiometricAuthResult(
        id: String,
        secureKey: String?,
        type: String?,
        result: BiometricAuthResult,
    ) {
        viewModelScope.launch {
            // Saved before the flow is collected so that effects handled later, and any errors
            // they post, use this id.
            currentId = id
            biometricValidationUseCase
                .handleAuthResult(
                    id = id,
                    secureKey = secureKey,
                    authResult = result,
                ).collect((BiometricAuthResultCollector(this@BiometricViewModel, id, secureKey, result)))
        }
    }

    fun removeBiometricSetup() {
        // Runs on the IO dispatcher, unlike the other launches here, which use the scope's default
        // dispatcher.
        viewModelScope.launch(context = DispatchersUtils.IO) {
            biometricStateUseCase
                .removeInitializeKey()
                .processFlow(
                    vmErrorCode = BiometricErrorCodes,
                    onSuccess = { setupResult.publishEvent(data = RemoveBiometricSetup) },
                    onError = { postError(message = it.message) },
                )
        }
    }

    fun saveSecureKey(secureKey: String) {
        viewModelScope.launch {
            // The key is stored under the profile alias built from currentId, not under the raw
            // id.
            val alias = biometricKeyAliasUseCase.getAlias(type = PROFILE_ALIAS, id = currentId)
            biometricValidationUseCase
                .validateAndStoreKey(id = alias, secureKey = secureKey)
                .onStart { emit(value = ShowLoading) }
                .onCompletion { emit(value = HideLoading) }
                .processFlow(
                    vmErrorCode = BiometricErrorCodes,
                    onSuccess = { authResult ->
                        postEvent(data = BiometricStateSuccess(message = authResult.message))
                    },
                    onError = { postError(message = it.message) },
                )
        }
    }

    fun showErrorResponse(response: ErrorResponse?) {
        // A null response or null message falls back to the default error message.
        postError(id = currentId, message = response?.message.orDefaultErrorMessage())
    }

    fun showBiometricPrompt(
        id: String,
        type: String?,
        data: CyriTraState,
    ) {
        // needToEnroll is false because a usable setup already exists, so the prompt can be shown
        // directly.
        viewModelScope.launch {
            setupResult.publishEvent(
                data =
                    CheckedBiometricSetup(
                        data =
                            BiometricSetupData(
                                userId = id,
                                type = type,
                                data = data,
                            ),
                        needToEnroll = false,
                    ),
            )
        }
    }
}
