/*
 * Wraps an upstream flow so that each collect call routes upstream values into a new
 * NativePayloadMapper. That mapper is built from the downstream collector and the fixed tag string
 * given to the constructor.
 */
package com.syvidex.features.jago.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class NativePayloadFlow implements Flow {
    public final Flow upstream;
    public final String tag;

    public NativePayloadFlow(Flow upstream, String tag) {
        this.upstream = upstream;
        this.tag = tag;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new NativePayloadMapper(collector, tag), continuation);

        // Hand the suspension marker back to the caller unchanged.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        // Reached when upstream collection finished without suspending, so Unit is returned
        // instead of the upstream's own return value.
        return Unit.INSTANCE;
    }
}
