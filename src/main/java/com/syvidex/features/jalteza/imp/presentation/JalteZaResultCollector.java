/*
 * Collector that re-emits each SsoResult into the view model's event flow and stays suspended for
 * as long as that flow's emit suspends.
 */
package com.syvidex.features.jalteza.imp.presentation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

import ssomodel.SsoResult;

/**
 * Collector that forwards each emitted event to the ViewModel's event flow.
 */
public final class JalteZaResultCollector implements FlowCollector<SsoResult> {
    public JalteZaResultCollector(JalteZaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final JalteZaViewModel viewModel;

    @Override
    public Object emit(SsoResult jalteZaEvent, Continuation<? super Unit> continuation) {
        Object emit = viewModel.getEventFlow().emit(jalteZaEvent, continuation);
        // The suspension marker is returned unchanged so the caller stays suspended; a completed
        // emit becomes Unit.
        return emit != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : emit;
    }
}
