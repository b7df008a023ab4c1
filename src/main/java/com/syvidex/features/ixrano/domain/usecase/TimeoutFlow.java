/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * BeyondIntervalFlowCollector. That collector is given the downstream collector and the long
 * timeout value fixed at construction.
 */
package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TimeoutFlow implements Flow {
    public final long timeout;
    public final Flow upstream;

    public TimeoutFlow(Flow upstream, long timeout) {
        this.upstream = upstream;
        this.timeout = timeout;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new BeyondIntervalFlowCollector(flowCollector, this.timeout), continuation);
        // Returns the marker as-is while suspended, and Unit after upstream completes.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
