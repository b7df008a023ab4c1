/*
 * Wraps an upstream flow so that each collection passes its values to a new ApiErrorStateFlow.
 * That collector gets the downstream collector plus the document id, error-state factory and error
 * title fixed at construction. Because the wrapper only keeps final fields, one instance can be
 * collected any number of times.
 */
package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorMappingFlow implements Flow {
    public final String docId;
    public final ErrorStatesFactoryUseCase errorStatesFactory;
    public final String errorTitle;
    public final Flow upstream;

    public ErrorMappingFlow(Flow upstream, String docId, ErrorStatesFactoryUseCase errorStatesFactory, String errorTitle) {
        this.upstream = upstream;
        this.docId = docId;
        this.errorStatesFactory = errorStatesFactory;
        this.errorTitle = errorTitle;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new ApiErrorStateFlow(flowCollector, this.docId, this.errorStatesFactory, this.errorTitle), continuation);
        // The suspension marker must be returned unchanged for the coroutine to resume; a
        // completed collection reports Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
