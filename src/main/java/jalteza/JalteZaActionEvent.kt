/*
 * Click-triggered action event whose event name and action are overridable, defaulting to
 * choose_account.
 */
package jalteza

import com.syvidex.shared.analytics.event.base.ActionEvent

data class JalteZaActionEvent(
    val event:String = "sign_up_google_sso_action",
    val actionName:String = "choose_account"

) : ActionEvent(
    eventName = event,
    action = actionName,
    trigger = "click"
)
