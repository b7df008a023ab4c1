/*
 * For each PushSubscriptionChangedState the flow emits, launches a coroutine in the lifecycle
 * owner's lifecycle scope on the IO dispatcher that passes the state to
 * OneSignalObserver.onSubscriptionChanged, and stores the returned Job in the observer's job
 * field.
 */
package com.syvidex.libs.onesignal.ui.observer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.syvidex.core.utils.DispatchersUtils;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

public final class PushSubscriptionCollector implements FlowCollector {
    public final OneSignalObserver $receiver$inlined;
    public final LifecycleOwner $this_observe$inlined;

    public PushSubscriptionCollector(OneSignalObserver oneSignalObserver, LifecycleOwner owner) {
        this.$receiver$inlined = oneSignalObserver;
        this.$this_observe$inlined = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PushSubscriptionChangedState state = (PushSubscriptionChangedState) value;
        // emit returns once the coroutine is launched, not when the handler finishes; job refers
        // only to the latest launch.
        this.$receiver$inlined.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.$this_observe$inlined), DispatchersUtils.INSTANCE.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> this.$receiver$inlined.onSubscriptionChanged(state, cont));
        return Unit.INSTANCE;
    }
}
