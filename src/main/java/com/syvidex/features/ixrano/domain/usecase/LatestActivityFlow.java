/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * QuotaExceededCollector. That collector holds the downstream collector and the
 * DocTypeLatestActivity captured when this wrapper was built.
 */
package com.syvidex.features.ixrano.domain.usecase;

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LatestActivityFlow implements Flow {
    public final DocTypeLatestActivity latestActivity;
    public final Flow upstream;

    public LatestActivityFlow(Flow upstream, DocTypeLatestActivity latestActivity) {
        this.upstream = upstream;
        this.latestActivity = latestActivity;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new QuotaExceededCollector(flowCollector, this.latestActivity), continuation);
        // Returns the suspension marker untouched when upstream suspends; otherwise the call
        // completes with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
