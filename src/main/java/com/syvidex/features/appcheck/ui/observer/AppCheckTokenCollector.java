package com.syvidex.features.appcheck.ui.observer;

import java.util.Map;

import tokens.Token;

import com.syvidex.shared.analytics.helper.AnalyticsHelper;

import analytics.AnalyticsEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.syvidex.libs.sentry.tracker.SentryTracker;

public final class AppCheckTokenCollector implements FlowCollector<Token> {
    public final AppCheckObserver observer;

    public AppCheckTokenCollector(AppCheckObserver observer) {
        this.observer = observer;
    }

    @Override
    public Object emit(Token token, Continuation continuation) {
        // Lazy, so the log data is only built when the logger reads it.
        Lazy dataDelegate = LazyKt.lazy(AppCheckObserver$onCreate$1$1$1$data$2.a);

        ((AnalyticsHelper) observer.analyticsHelper.getValue()).logDebugEvent(
                new AnalyticsEvent(
                        true,
                        null,
                        "onAppCheckTokenChanged",
                        2,
                        null
                )
        );

        ((SentryTracker) observer.logger.getValue()).log((Map) dataDelegate.getValue());

        // The token value itself is never read; each emission only triggers a debug event and a
        // log entry.
        return Unit.INSTANCE;
    }
}
