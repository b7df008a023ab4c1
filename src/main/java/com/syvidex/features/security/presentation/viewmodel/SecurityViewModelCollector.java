/*
 * Flow collector that pushes each SecurityStatus into the view model's uiState and then passes it
 * to stateHandler.
 */
package com.syvidex.features.security.presentation.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

import security.config.SecurityStatus;

public final class SecurityViewModelCollector implements FlowCollector {
   public final SecurityViewModel viewModel;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The flow must emit SecurityStatus; any other type throws ClassCastException here.
      SecurityStatus state = (SecurityStatus)value;
      SecurityViewModel viewModel = this.viewModel;
      // UI state is set before the handler runs, so observers see the new status even while the
      // handler suspends.
      viewModel.uiState.setValue(state);
      Object result = viewModel.stateHandler.handle(null, state, continuation);
      // COROUTINE_SUSPENDED is passed through so the caller's coroutine resumes when the handler
      // finishes; any other result becomes Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   public SecurityViewModelCollector(SecurityViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
