/*
 * Flow wrapper that, when collected, runs the upstream flow through a CacheAssetsCollector built
 * from the downstream collector and the assets view model.
 */
package com.syvidex.features.cyritra.presentation.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WebViewAssetsFlow implements Flow {
    public WebViewAssetsFlow(Flow upstream, WebViewAssetsViewModel viewModel) {
        this.upstream = upstream;
        this.viewModel = viewModel;
    }

    public final Flow upstream;

    public final WebViewAssetsViewModel viewModel;

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = upstream.collect(new CacheAssetsCollector(flowCollector, viewModel), continuation);
        // A suspended upstream collect returns the marker unchanged; otherwise completion is
        // reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
