/*
 * Gathers the analytics bridge handlers into one provider: the constructor wires shared
 * dependencies into eight handler instances once, and handlers() hands back that same list on
 * every call. Several handlers receive the same analyticsHelper, methodConnection, sessionUseCase,
 * cleverTapAnalyticsUseCase and firebaseCrashlytics objects, so any state those objects hold is
 * shared between the handlers.
 */
package app.analytics.bridge

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.ActionProvider
import appinfo.MethodConnection
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.analytics.method.handler.AnalyticsClearRecordUserHandler
import com.syvidex.shared.analytics.method.handler.AnalyticsEventHandler
import com.syvidex.shared.analytics.method.handler.AnalyticsLogHandler
import com.syvidex.shared.analytics.method.handler.AnalyticsParameterHandler
import com.syvidex.shared.analytics.method.handler.AnalyticsSetUserIdHandler
import com.syvidex.shared.analytics.method.handler.AnalyticsSetUserPropsHandler
import com.syvidex.shared.analytics.method.handler.LogEventHandler
import com.syvidex.shared.analytics.method.handler.WebViewDataHandler
import com.syvidex.shared.session.domain.SessionUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Constructor parameters are not kept as properties; they are only passed into the handlers built
 * below, and the two function parameters are forwarded unchanged.
 */
class AnalyticsMethodRegistry(
    analyticsHelper: AnalyticsHelper,
    cleverTapAnalyticsUseCase: CleverTapAnalyticsUseCase,
    firebaseCrashlytics: FirebaseCrashlytics,
    logOpenAppUseCase: LogOpenAppUseCase,
    methodConnection: MethodConnection,
    sessionUseCase: SessionUseCase,
    onAnalyticsClearRecordUser: () -> Unit,
    getStringResource: (Int, String) -> String
) : ActionProvider() {

    /**
     * Built once at construction in a fixed order and read-only afterwards, so adding a handler
     * means adding an entry here together with its dependencies.
     */
    val handlers = listOf(
        AnalyticsClearRecordUserHandler(methodConnection, onAnalyticsClearRecordUser),
        AnalyticsLogHandler(analyticsHelper),
        WebViewDataHandler(analyticsHelper),
        AnalyticsParameterHandler(analyticsHelper),
        AnalyticsEventHandler(analyticsHelper),
        AnalyticsSetUserIdHandler(
            analyticsHelper = analyticsHelper,
            cleverTapAnalyticsUseCase = cleverTapAnalyticsUseCase,
            firebaseCrashlytics = firebaseCrashlytics,
            logOpenAppUseCase = logOpenAppUseCase,
            methodConnection = methodConnection,
            sessionUseCase = sessionUseCase,
            getStringResource = getStringResource
        ),
        AnalyticsSetUserPropsHandler(
            cleverTapAnalyticsUseCase = cleverTapAnalyticsUseCase,
            firebaseCrashlytics = firebaseCrashlytics,
            methodConnection = methodConnection,
            sessionUseCase = sessionUseCase
        ),
        LogEventHandler(analyticsHelper, methodConnection)
    )

    /**
     * Returns the same list on each call rather than building new handlers, so the handler
     * instances live as long as this provider.
     */
    override fun handlers(): List<HandlerBase> = handlers
}
