/*
 * Flow that relays its upstream through a TriggerOcrCollector bound to one UploadFileState.
 */
package com.syvidex.shared.aws.domain;

import com.syvidex.shared.aws.model.UploadFileState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UploadStateFlow implements Flow {

    public final Flow upstream;
    public final UploadFileState uploadState;

    public UploadStateFlow(Flow upstream, UploadFileState uploadState) {
        this.upstream = upstream;
        this.uploadState = uploadState;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each collect builds a new TriggerOcrCollector around the caller's collector and this
        // uploadState, and upstream emits into that wrapper.
        Object objA = this.upstream.collect(new TriggerOcrCollector(flowCollector, this.uploadState), continuation);
        // This follows the suspend convention: COROUTINE_SUSPENDED is passed back so the caller
        // suspends, otherwise collection has finished and Unit is the result.
        return objA == CoroutineSingletons.COROUTINE_SUSPENDED ? objA : Unit.INSTANCE;
    }
}
