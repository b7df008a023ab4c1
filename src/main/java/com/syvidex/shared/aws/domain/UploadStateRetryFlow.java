/*
 * Flow that relays its upstream through an UploadFileCollector holding one UploadFileState and an
 * AwsUseCase.
 */
package com.syvidex.shared.aws.domain;

import com.syvidex.shared.aws.model.UploadFileState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UploadStateRetryFlow implements Flow {

    public final Flow upstream;
    public final UploadFileState uploadState;
    /**
     * Passed on to each UploadFileCollector; this flow itself calls nothing on it.
     */
    public final AwsUseCase handler;

    public UploadStateRetryFlow(Flow upstream, UploadFileState uploadState, AwsUseCase awsUseCase) {
        this.upstream = upstream;
        this.uploadState = uploadState;
        this.handler = awsUseCase;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A fresh UploadFileCollector is built per collect, so separate collections do not share a
        // wrapper.
        Object objA = this.upstream.collect(new UploadFileCollector(flowCollector, this.uploadState, this.handler), continuation);
        // Returns COROUTINE_SUSPENDED untouched so the caller suspends, and Unit once upstream
        // collection completes without suspending.
        return objA == CoroutineSingletons.COROUTINE_SUSPENDED ? objA : Unit.INSTANCE;
    }
}
