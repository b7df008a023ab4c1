/*
 * Flow collector that hands each BiometricAuthResult to a view model, together with the three keys
 * fixed at construction. The view model is fetched through the host's provider function on every
 * emission, so a provider set or replaced later is used. If the provider or the view model it
 * returns is null, the result is dropped.
 */
package com.syvidex.features.biometric.ui;

import com.syvidex.features.biometric.presentation.BiometricViewModel;

import com.syvidex.features.biometric.model.BiometricAuthResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

public final class BiometricResultCollector implements FlowCollector<BiometricAuthResult> {
    public BiometricResultCollector(BiometricDelegateImp host, String requestKey, String bundleKey, String messageKey) {
        this.host = host;
        this.requestKey = requestKey;
        this.bundleKey = bundleKey;
        this.messageKey = messageKey;
    }

    public final BiometricDelegateImp host;
    public final String requestKey;
    public final String bundleKey;
    public final String messageKey;

    @Override
    public Object emit(BiometricAuthResult biometricAuthResult, Continuation<? super Unit> continuation) {
        // The field is read once into a local, so the null check and the invoke see the same
        // function.
        Function0 result = host.biometricViewModelProvider;
        if(result != null) {
            BiometricViewModel contractViewModel = (BiometricViewModel) result.invoke();
            if(contractViewModel != null) {
                contractViewModel.onBiometricAuthResult(requestKey, bundleKey, messageKey, biometricAuthResult);
            }
        }
        // Forwarding does not suspend, so Unit is returned directly and the continuation goes
        // unused.
        return Unit.INSTANCE;
    }
}
