/*
 * Wraps an upstream flow so that each collection sends its values through a new
 * LatestActivityCollector built around the downstream collector. Collectors are not shared between
 * collections.
 */
package com.syvidex.features.ixrano.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingDocFlow implements Flow {
    public final Flow upstream;

    public DelegatingDocFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new LatestActivityCollector(flowCollector), continuation);
        // Passes the suspension marker through so the caller suspends; any other upstream result
        // is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
