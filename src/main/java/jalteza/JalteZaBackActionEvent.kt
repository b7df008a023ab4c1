/*
 * Click-triggered action event like JalteZaActionEvent, but with the action defaulting to back.
 */
package jalteza

import com.syvidex.shared.analytics.event.base.ActionEvent

data class JalteZaBackActionEvent(
    val event:String = "sign_up_google_sso_action",
    val actionName:String = "back"

) : ActionEvent(
    eventName = event,
    action = actionName,
    trigger = "click"
)
