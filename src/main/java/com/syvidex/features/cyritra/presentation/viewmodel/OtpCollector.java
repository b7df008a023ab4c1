package com.syvidex.features.cyritra.presentation.viewmodel;

import com.syvidex.features.cyritra.model.PostMessage;

import events.BridgeEvent;
import common.ErrorCodeMapper;
import results.CurrentPathResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each collected OTP to the web page as a PostMessage through the view model.
 */
public final class OtpCollector implements FlowCollector<String> {

    public OtpCollector(CyriTraViewModel bridge) {
        this.bridge = bridge;
    }

    public final CyriTraViewModel bridge;

    @Override
    public Object emit(String otp, Continuation<? super Unit> continuation) {
        BridgeEvent event = new CurrentPathResult();
        // The payload maps the single key "otp" to the received value.
        Map payload = ErrorCodeMapper.toMap("otp", otp);
        // mask 4: the third argument takes its default value
        bridge.sendPostMessage(new PostMessage(
                event.id,
                payload,
                null,
                4,
                null
        ));
        // The OTP is cleared only after it has been posted, so each value is sent once.
        bridge.latestOtp = null;
        return Unit.INSTANCE;
    }
}
