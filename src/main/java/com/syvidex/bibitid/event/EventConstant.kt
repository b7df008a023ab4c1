/*
 * Holds the shared analytics event name used by notification permission events.
 */
package com.syvidex.bibitid.event

object EventConstant {
    object Event {
        const val NOTIFICATION_PERMISSION_PAGE_VIEW = "notif_permission"
    }
}
