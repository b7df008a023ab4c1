/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * PreSignedUrlCollector. That collector gets the downstream collector and the Resource captured
 * when this wrapper was constructed.
 */
package com.syvidex.features.ixrano.domain.usecase;

import app.network.Resource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UploadResultFlow implements Flow {
    public final Resource resource;
    public final Flow upstream;

    public UploadResultFlow(Flow upstream, Resource resource) {
        this.upstream = upstream;
        this.resource = resource;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new PreSignedUrlCollector(flowCollector, this.resource), continuation);
        // Passes the suspension marker back so the caller waits; otherwise the result is replaced
        // by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
