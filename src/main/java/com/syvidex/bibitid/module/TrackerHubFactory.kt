package com.syvidex.bibitid.module

import com.syvidex.core.tracker.BaseTracker
import app.crashlog.CrashlyticsWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.syvidex.libs.sentry.tracker.SentryTracker

/**
 * Koin factory that wraps the Sentry tracker and the Crashlytics wrapper, both resolved from the
 * scope, in one CompositeExternalTracker.
 */
internal object TrackerHubFactory : (Scope, ParametersHolder) -> CompositeExternalTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompositeExternalTracker {
        // The list holds Sentry first, then Crashlytics, both typed as BaseTracker.
        return CompositeExternalTracker(
            listOf<BaseTracker>(
                scope.get<SentryTracker>(),
                scope.get<CrashlyticsWrapper>(),
            ),
        )
    }
}
