/*
 * Flow collector that turns each emitted OTP string into a message posted through the view model,
 * using the name from a CurrentPathResult event. It then clears the view model's stored latest
 * OTP.
 */
package com.syvidex.features.cyritra.presentation.viewmodel;

import com.syvidex.features.cyritra.model.PostMessage;

import com.syvidex.features.cyritra.method.HandlerState;

import java.util.Collections;
import java.util.Map;

import state.CurrentPathResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class OtpCollector implements FlowCollector<String> {

    public OtpCollector(CyriTraViewModel bridge) {
        this.bridge = bridge;
    }

    public final CyriTraViewModel bridge;

    @Override
    public Object emit(String otp, Continuation<? super Unit> continuation) {
        HandlerState event = new CurrentPathResult();
        // singletonMap gives an immutable one-entry map keyed "otp"; a null otp is accepted as the
        // value.
        Map payload = Collections.singletonMap("otp", otp);
        bridge.postMessage(new PostMessage(event.getName(), payload, null));
        // The clear comes after posting, so the stored value is null once this emission returns.
        bridge.latestOtp = null;
        return Unit.INSTANCE;
    }
}
