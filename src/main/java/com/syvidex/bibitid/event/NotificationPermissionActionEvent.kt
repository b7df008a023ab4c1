/*
 * Builds click-triggered action events under the notification permission event name, exposing one
 * shared instance for allow and one for disable.
 */
package com.syvidex.bibitid.event

import com.syvidex.bibitid.event.EventConstant.Event.NOTIFICATION_PERMISSION_PAGE_VIEW
import com.syvidex.shared.analytics.event.base.ActionEvent

class NotificationPermissionActionEvent(action: String) : ActionEvent(
    eventName = NOTIFICATION_PERMISSION_PAGE_VIEW,
    action = action,
    trigger = "click"
) {
    companion object {

        private const val ACTION_ALLOW = "allow_notif"
        private const val ACTION_DISABLE = "disable_notif"

        /**
         * Created on first access and reused, so every read returns the same event object.
         */
        val allow by lazy { NotificationPermissionActionEvent(ACTION_ALLOW) }
        val disable by lazy { NotificationPermissionActionEvent(ACTION_DISABLE) }
    }
}
