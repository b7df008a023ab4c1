/*
 * Wraps an upstream Flow so that each collection passes items through a TokenMappingCollector
 * placed around the caller's collector.
 */
package com.syvidex.features.appcheck.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A [Flow] that collects an upstream flow through a [TokenMappingCollector],
 * which wraps the downstream [FlowCollector].
 */
public final class AppCheckTokenFlow implements Flow {
    public final Flow upstream;

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new TokenMappingCollector(collector), continuation);
        // Follows the Kotlin suspend convention from Java: the suspended marker is returned
        // unchanged so the coroutine resumes later, and otherwise Unit reports completion.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public AppCheckTokenFlow(Flow upstream) {
        this.upstream = upstream;
    }
}
