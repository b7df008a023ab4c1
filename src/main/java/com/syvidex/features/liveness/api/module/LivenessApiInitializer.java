/*
 * Configures the liveness detection library for a Koin scope. initiate first sets static values on
 * k_2, including the Indonesia market and a list of three detection types. It then initializes
 * ScreenUtil with the application context and finally passes the scope to a coroutine block run on
 * a scope backed by the IO dispatcher.
 */
package com.syvidex.features.liveness.api.module;

import livenessapi.LivenessApi;

import app.liveness.Detector;
import app.liveness.k_2;

import ai.advance.common.utils.ScreenUtil;
import ai.advance.liveness.lib.Market;

import com.syvidex.core.utils.DispatchersUtils;
import com.google.android.play.core.appupdate.h_2;

import helpers.CoroutineScopes;

import java.util.Arrays;

import kotlin.reflect.p_2;

import org.koin.core.scope.Scope;

public final class LivenessApiInitializer implements LivenessApi {
    public final Scope scope;

    public LivenessApiInitializer(Scope scope) {
        this.scope = scope;
    }

    public final void initiate() {
        // The same p_2.a(scope) lookup is made again below to get the application context for
        // ScreenUtil.
        k_2.c(p_2.a(this.scope), Market.Indonesia);
        k_2.e = 15000L;
        k_2.d = true;
        // Arrays.asList returns a fixed-size list holding POS_YAW, MOUTH and BLINK in that order.
        k_2.c = Arrays.asList(Detector.DetectionType.POS_YAW, Detector.DetectionType.MOUTH, Detector.DetectionType.BLINK);
        ScreenUtil.init(p_2.a(this.scope).getApplicationContext());
        // Finish the setup in the background on the IO dispatcher.
        h_2.y(CoroutineScopes.createScope(DispatchersUtils.INSTANCE.getIO()), null, null, new LivenessApiModuleKt$livenessApiModule$1$2$1$initiate$1(this.scope, null), 3);
    }
}
