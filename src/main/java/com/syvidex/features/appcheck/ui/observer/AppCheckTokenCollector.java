/*
 * Collects App Check tokens and, for each one, records a debug analytics event and a Sentry
 * breadcrumb through the observer's lazily resolved helpers.
 */
package com.syvidex.features.appcheck.ui.observer;

import java.util.Map;

import com.google.firebase.appcheck.AppCheckToken;

import com.syvidex.shared.analytics.helper.AnalyticsHelper;

import app.appcheck.AppCheckDebugEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.syvidex.libs.sentry.tracker.SentryTracker;

public final class AppCheckTokenCollector implements FlowCollector<AppCheckToken> {
    public final AppCheckObserver observer;

    public AppCheckTokenCollector(AppCheckObserver observer) {
        this.observer = observer;
    }

    @Override
    public Object emit(AppCheckToken token, Continuation continuation) {
        // A new Lazy is created per emission, so the map supplier runs once for each emission.
        Lazy dataDelegate = LazyKt.lazy(TokenChangedData.INSTANCE);

        ((AnalyticsHelper) observer.analyticsHelper.getValue()).logDebugEvent(
                new AppCheckDebugEvent(
                        true,
                        null,
                        "onAppCheckTokenChanged"
                )
        );

        ((SentryTracker) observer.logger.getValue()).addBreadcrumb((Map) dataDelegate.getValue());

        // Returns Unit directly, so emit never suspends.
        return Unit.INSTANCE;
    }
}
