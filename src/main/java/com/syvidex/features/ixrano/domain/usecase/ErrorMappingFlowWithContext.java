/*
 * Wraps an upstream flow so that each collection feeds a new ApiErrorStateFilterCollector. That
 * collector is given the downstream collector and the document id, error-state factory, error
 * title and file name fixed at construction. The constructor takes these in the same order the
 * collector receives them, with fileName last, although fileName is declared first among the
 * fields.
 */
package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorMappingFlowWithContext implements Flow {
    public final String fileName;
    public final String docId;
    public final Flow upstream;
    public final ErrorStatesFactoryUseCase errorStatesFactory;
    public final String errorTitle;

    public ErrorMappingFlowWithContext(Flow upstream, String docId, ErrorStatesFactoryUseCase errorStatesFactory, String errorTitle, String fileName) {
        this.upstream = upstream;
        this.docId = docId;
        this.errorStatesFactory = errorStatesFactory;
        this.errorTitle = errorTitle;
        this.fileName = fileName;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new ApiErrorStateFilterCollector(flowCollector, this.docId, this.errorStatesFactory, this.errorTitle, this.fileName), continuation);
        // A suspended upstream returns the marker to the caller; a finished one gives Unit
        // regardless of its own result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
