package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Applies the stored transform to upstream values through a TimeToleranceCollector.
 */
public final class TransformedFlow implements Flow {
    public final kotlin.i_2 transform;
    public final Flow upstream;

    public TransformedFlow(Flow upstream, kotlin.i_2 transform) {
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new TimeToleranceCollector(flowCollector, this.transform), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
