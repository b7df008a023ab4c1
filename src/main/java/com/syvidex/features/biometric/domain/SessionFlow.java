/*
 * Flow wrapper that, on collection, feeds the upstream flow into an EnrollErrorMapper wrapping the
 * downstream collector, the enroll use case and the tag.
 */
package com.syvidex.features.biometric.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SessionFlow implements Flow {
    public SessionFlow(Flow upstream, BiometricEnrollUseCase session, String tag) {
        this.upstream = upstream;
        this.session = session;
        this.tag = tag;
    }

    public final Flow upstream;

    public final BiometricEnrollUseCase session;

    public final String tag;

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = upstream.collect(new EnrollErrorMapper(flowCollector, session, tag), continuation);
        // Returning COROUTINE_SUSPENDED unchanged keeps the coroutine suspended; a finished
        // collect yields Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
