/*
 * Navigation event passing the notification permission name as its first and third arguments, with
 * an empty second argument.
 */
package com.syvidex.bibitid.event

import com.syvidex.bibitid.event.EventConstant.Event.NOTIFICATION_PERMISSION_PAGE_VIEW
import com.syvidex.shared.analytics.event.base.NavigateEvent

class NotificationPermissionNavigateEvent : NavigateEvent(
    NOTIFICATION_PERMISSION_PAGE_VIEW,
    "",
    NOTIFICATION_PERMISSION_PAGE_VIEW
)
