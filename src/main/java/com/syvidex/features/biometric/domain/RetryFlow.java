/*
 * Flow wrapper that, when collected, subscribes to the upstream flow through a
 * VerifyMappingCollector. That collector is built from the downstream collector, the retry policy
 * and the retry limit, so upstream values reach the caller's collector only by way of it.
 */
package com.syvidex.features.biometric.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RetryFlow implements Flow {
    public RetryFlow(Flow upstream, BiometricChallengeUseCase retryPolicy, int maxRetries) {
        this.upstream = upstream;
        this.retryPolicy = retryPolicy;
        this.maxRetries = maxRetries;
    }

    public final Flow upstream;
    public final BiometricChallengeUseCase retryPolicy;
    public final int maxRetries;

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = upstream.collect(new VerifyMappingCollector(flowCollector, retryPolicy, maxRetries), continuation);
        // The suspension marker is passed through so the caller stays suspended; any other
        // completion is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
