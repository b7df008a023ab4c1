package com.syvidex.features.ixrano.domain.usecase;

import app.network.Resource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sends each emitted value to the channel as a Resource; a value of another type fails the cast.
 */
public final class UploadResultSender implements FlowCollector {
    public final kotlinx.coroutines.channels.s_2 scope;

    public UploadResultSender(kotlinx.coroutines.channels.s_2 scope) {
        this.scope = scope;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        ((kotlinx.coroutines.channels.i_2) this.scope).u((Resource) obj);
        return Unit.INSTANCE;
    }
}
