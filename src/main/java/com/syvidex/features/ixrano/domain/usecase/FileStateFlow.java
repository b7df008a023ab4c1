/*
 * Wraps an upstream flow so that each collection routes its values through a new
 * ErrorStateFailureWithCodeCollector. That collector is given the downstream collector, the
 * GenerateErrorStateUseCase and the failure code supplied to the constructor.
 */
package com.syvidex.features.ixrano.domain.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FileStateFlow implements Flow {
    public final String failureCode;
    public final GenerateErrorStateUseCase factory;
    public final Flow upstream;

    public FileStateFlow(Flow upstream, GenerateErrorStateUseCase factory, String failureCode) {
        this.upstream = upstream;
        this.factory = factory;
        this.failureCode = failureCode;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new ErrorStateFailureWithCodeCollector(flowCollector, this.factory, this.failureCode), continuation);
        // Keeps the suspension marker so the caller suspends with it; a completed collection
        // yields Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
