/*
 * Flow collector that hands each emitted JagoAction to its view model.
 */
package com.syvidex.features.jago.presentation;

import jago.model.JagoAction;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class ActionStateCollector implements FlowCollector {
    public final JagoViewModel viewModel;

    public ActionStateCollector(JagoViewModel jagoViewModel) {
        this.viewModel = jagoViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // A value of any other type fails this cast with a ClassCastException.
        JagoAction action = (JagoAction) obj;
        // The busy flag is cleared before the state change is delivered, so the handler already
        // sees the view model as not busy.
        this.viewModel.setBusy(false);
        this.viewModel.onActionStateChanged(action);
        // Returns Unit directly and never suspends.
        return Unit.INSTANCE;
    }
}
