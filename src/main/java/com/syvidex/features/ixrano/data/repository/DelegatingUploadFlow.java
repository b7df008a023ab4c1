/*
 * Wraps an upstream flow so that each collection routes its values through a new DocTypesCollector
 * built around the downstream collector. The wrapper holds no state beyond the upstream reference.
 */
package com.syvidex.features.ixrano.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingUploadFlow implements Flow {
    public final Flow upstream;

    public DelegatingUploadFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new DocTypesCollector(flowCollector), continuation);
        // Returns the marker while upstream collection is suspended; once it completes, the caller
        // gets Unit whatever upstream returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
