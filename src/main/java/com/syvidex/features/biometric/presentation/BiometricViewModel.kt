package com.syvidex.features.biometric.presentation

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.extensions.StringExt.orDefaultErrorMessage
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.datastore.network.model.ErrorResponse
import com.syvidex.features.biometric.domain.BiometricKeyAliasUseCase
import com.syvidex.features.biometric.domain.BiometricMigrationUseCase
import com.syvidex.features.biometric.domain.BiometricStatusUseCase
import com.syvidex.features.biometric.domain.BiometricValidationUseCase
import com.syvidex.features.biometric.domain.checkBiometricSetupFlow
import com.syvidex.features.biometric.model.BiometricAuthResult
import com.syvidex.features.cyritra.model.PostMessage
import app.effect.BiometricCancelled
import app.effect.BiometricFailure
import app.effect.Effect
import app.effect.MigrateEnrollment
import app.effect.SendData
import app.effect.SendError
import app.effect.ShowBiometricDialog
import biometric.preferences.BiometricPreferencesKeyA
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import model.BiometricData
import android.content.SharedPreferences

/**
 * The page's biometric calls: the prompt to show goes out on [setupResult] (the fragment's prompt
 * delegate shows it and hands the result to [onBiometricAuthResult]); the page's answers go out on
 * [resultEvent], which the web container posts to the page.
 */
class BiometricViewModel(
    val biometricKeyAliasUseCase: BiometricKeyAliasUseCase,
    val biometricMigrationUseCase: BiometricMigrationUseCase,
    val biometricStatusUseCase: BiometricStatusUseCase,
    val biometricValidationUseCase: BiometricValidationUseCase,
    private val sharedPreferences: Deferred<SharedPreferences>,
) : BaseViewModel() {
    /**
     * The page's id of the call being answered: set by each call, so a later prompt result answers
     * the call that showed it.
     */
    private var currentId: String = ""
    val setupResult = MutableLiveData<Event<Effect>>()
    val actionState = MutableLiveData<Boolean>()
    val resultEvent = MutableLiveData<Event<PostMessage>>()

    /** Answers the page's call [id] with [data]. */
    fun send(id: String, data: Any?) = resultEvent.postValue(Event(PostMessage(id, data)))

    private fun postError(id: String = currentId, message: Any?) =
        resultEvent.postValue(Event(PostMessage(id, error = message)))

    fun checkBiometricSetup(id: String, userId: String) {
        currentId = id
        viewModelScope.launch {
            biometricValidationUseCase
                .checkBiometricSetupFlow(biometricKeyAliasUseCase.getKeyAlias(userId))
                .collect { onActionStateChanged(it) }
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
                biometricStatusUseCase.biometricManager
                    .canAuthenticate(BIOMETRIC_STRONG)
            available = biometricAvailability == BIOMETRIC_SUCCESS
            biometricStatusUseCase.trackerHelper.trackMessage(
                message = "[Biometric] isDeviceBiometricAvailable " +
                    "| biometricAvailability -> $biometricAvailability " +
                    "| attempt -> $attempt",
            )
            attempt++
        }

        // One error is tracked only after every attempt has failed, not once per attempt.
        if (!available) {
            biometricStatusUseCase.trackerHelper
                .trackError("[Biometric] isDeviceBiometricAvailable not available")
        }
        return available
    }

    /**
     * What an effect means for the page: data and errors answer the current call; the prompt's
     * show and cancel go to the prompt delegate.
     */
    fun onActionStateChanged(state: Effect) {
        when (state) {
            is SendData -> send(currentId, state.data)
            is SendError -> showErrorResponse(state.error)
            is BiometricFailure -> postError(message = state.errorCode)
            else -> setupResult.postValue(Event(state))
        }
    }

    fun onBiometricAuthResult(
        id: String,
        userId: String?,
        deviceToken: String?,
        result: BiometricAuthResult,
    ) {
        viewModelScope.launch {
            // Saved before the flow is collected so that effects handled later, and any errors
            // they post, use this id.
            currentId = id
            actionState.postValue(false)
            val keyAlias = biometricKeyAliasUseCase.getKeyAlias(userId)
            biometricValidationUseCase
                .handleAuthResult(keyAlias, deviceToken, result)
                .collect { effect ->
                    when (effect) {
                        is MigrateEnrollment -> biometricValidationUseCase
                            .migrateEnrollment(keyAlias, effect)
                            .collect { onActionStateChanged(it) }
                        is Effect -> onActionStateChanged(effect)
                    }
                }
        }
    }

    fun removeBiometricSetup() {
        // Runs on the IO dispatcher, unlike the other launches here, which use the scope's default
        // dispatcher.
        viewModelScope.launch(context = DispatchersUtils.IO) {
            biometricMigrationUseCase.removeKey(biometricKeyAliasUseCase.getKeyAlias())
        }
    }

    /** Keeps the page's secure key, which enrolment sends with the public key. */
    fun saveSecureKey(secureKey: String) {
        viewModelScope.launch {
            SharedPreferencesStore.commitValueForKey(sharedPreferences, BiometricPreferencesKeyA, secureKey)
        }
    }

    fun showErrorResponse(response: ErrorResponse?) {
        // A null response or null message falls back to the default error message.
        postError(message = response?.message.orDefaultErrorMessage())
    }

    fun showBiometricPrompt(
        id: String,
        userId: String?,
        data: BiometricData,
    ) {
        currentId = id
        onActionStateChanged(ShowBiometricDialog(data, userId))
        // Marks a prompt as in progress until its result comes.
        actionState.postValue(true)
    }

}
