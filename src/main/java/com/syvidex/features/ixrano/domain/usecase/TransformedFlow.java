/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * TimeToleranceCollector. The kotlin.Lazy is handed over as the Lazy itself; this class never
 * reads its value.
 */
package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformedFlow implements Flow {
    public final kotlin.Lazy transform;
    public final Flow upstream;

    public TransformedFlow(Flow upstream, kotlin.Lazy transform) {
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new TimeToleranceCollector(flowCollector, this.transform), continuation);
        // A suspended upstream returns the marker to the caller; a completed one is reported as
        // Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
