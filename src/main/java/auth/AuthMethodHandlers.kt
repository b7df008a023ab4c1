package auth

import appinfo.MethodConnection
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.shared.session.domain.SessionRepositoryHolder
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.handler.ForcedLogoutIncidentHandler
import com.syvidex.shared.session.handler.ForcedLogoutIncidentSecondaryHandler
import com.syvidex.shared.session.handler.SetAuthenticationHandler
import com.syvidex.shared.session.handler.SetUserIdHandler

/**
 * The page's login state: the tokens it logs in with, the user id, and its reports of a forced logout.
 */
class AuthMethodHandlers(
    sessionRepository: SessionRepository,
    connection: MethodConnection,
    sessionUseCase: SessionUseCase,
    tracker: TrackerHelper
) : ActionProvider() {
    private val handlers = listOf<HandlerBase>(
        SetAuthenticationHandler(SessionRepositoryHolder(sessionRepository), connection),
        SetUserIdHandler(sessionUseCase),
        ForcedLogoutIncidentHandler(tracker),
        ForcedLogoutIncidentSecondaryHandler(tracker)
    )

    override fun handlers() = handlers
}
