/*
 * Forwards each emitted value, cast to Resource, into the given producer scope's channel.
 */
package com.syvidex.features.ixrano.domain.usecase;

import app.network.Resource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UploadResultSender implements FlowCollector {
    public final kotlinx.coroutines.channels.ProducerScope scope;

    public UploadResultSender(kotlinx.coroutines.channels.ProducerScope scope) {
        this.scope = scope;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        // A value that is not a Resource throws ClassCastException; send may suspend until the
        // channel accepts it.
        return this.scope.send((Resource) obj, continuation);
    }
}
