/*
 * Wraps an upstream flow so that collecting it hands a SuccessErrorMapper to upstream, rather than
 * the downstream collector itself. That mapper is built from the collector, the transform function
 * and the onError function. Each collect call creates a new mapper and starts a new upstream
 * collection.
 */
package com.syvidex.features.jago.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MapActionFlow implements Flow {
  public final Flow upstream;
  public final Function1 transform;
  public final Function1 onError;
  
  public MapActionFlow(Flow upstream, Function1 onSuccess, Function1 onError) {
    this.upstream = upstream;
    // The constructor's onSuccess argument is stored under the name transform.
    this.transform = onSuccess;
    this.onError = onError;
  }

  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    Object result = upstream.collect(new SuccessErrorMapper(collector, transform, onError), continuation);

    // A suspended upstream collect returns the marker, and it must be passed back so the caller's
    // coroutine suspends instead of treating collection as done.
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    } 
    return Unit.INSTANCE;
  }
}
