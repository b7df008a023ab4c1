/*
 * Wraps an upstream flow so that each call to collect feeds its values into a new
 * ExceedsLimitCollector built around the downstream collector. No collector is reused across
 * calls.
 */
package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConflatedUploadFlow implements Flow {
    public final Flow upstream;

    public ConflatedUploadFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new ExceedsLimitCollector(flowCollector), continuation);
        // If upstream suspends, the marker goes back to the caller so it can resume later;
        // otherwise the result is normalised to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
