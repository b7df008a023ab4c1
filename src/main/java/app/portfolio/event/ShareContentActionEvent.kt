/*
 * Builds a click-triggered portfolio_action analytics event whose data map carries the robo flag
 * and the portfolio id.
 */
package app.portfolio.event

import com.syvidex.shared.analytics.event.base.ActionEvent

data class ShareContentActionEvent(
    @Transient override val action: String,
    @Transient val isRobo: Boolean,
    @Transient val portfolioId: String
) : ActionEvent(
    eventName = "portfolio_action",
    action = action,
    trigger = "click",
    data = hashMapOf(
        "is_robo" to isRobo,
        "portfolio_id" to portfolioId
    )
)
