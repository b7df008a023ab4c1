package com.syvidex.libs.onesignal.ui.observer;

import androidx.lifecycle.I_2;

import com.syvidex.core.utils.DispatchersUtils;
import com.google.android.play.core.appupdate.h_2;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.J_2;
import kotlinx.coroutines.flow.FlowCollector;

public final class PushSubscriptionCollector implements FlowCollector {
    public final OneSignalObserver $receiver$inlined;
    public final I_2 $this_observe$inlined;

    public PushSubscriptionCollector(OneSignalObserver oneSignalObserver, I_2 owner) {
        this.$receiver$inlined = oneSignalObserver;
        this.$this_observe$inlined = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PushSubscriptionChangedState state = (PushSubscriptionChangedState) value;
        // Each change replaces the stored job reference with a new launch on the IO dispatcher,
        // scoped to the owner's lifecycle; the previous job is not cancelled here.
        this.$receiver$inlined.job = h_2.y(J_2.Y(this.$this_observe$inlined), DispatchersUtils.INSTANCE.getIO(), null, new OneSignalObserver$onCreate$1$1$1(this.$receiver$inlined, state, null), 2);
        return Unit.INSTANCE;
    }
}
