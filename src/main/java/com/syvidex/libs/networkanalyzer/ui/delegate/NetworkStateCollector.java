/*
 * Reacts to each emitted availability boolean: true only logs a debug line, while false runs the
 * onNetworkLost callback, then logs a debug line and an error with a new Throwable.
 */
package com.syvidex.libs.networkanalyzer.ui.delegate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

public final class NetworkStateCollector implements FlowCollector {
    public final Function0 $onNetworkLost$inlined;

    public NetworkStateCollector(Function0<Unit> function0) {
        this.$onNetworkLost$inlined = function0;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        if (((Boolean) value).booleanValue()) {
            Timber.Forest.d("[BibitNetworkAnalyzer] onAvailable");
        } else {
            // The callback runs first, so if it throws, neither log call is made.
            this.$onNetworkLost$inlined.invoke();
            Timber.Forest logger = Timber.Forest;
            logger.d("[BibitNetworkAnalyzer] onLost");
            logger.e(new Throwable("[BibitNetworkAnalyzer] Network disconnected"));
        }
        return Unit.INSTANCE;
    }
}
