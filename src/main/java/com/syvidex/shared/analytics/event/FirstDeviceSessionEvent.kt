package com.syvidex.shared.analytics.event

import com.syvidex.shared.analytics.event.base.Event

/**
 * A singleton event with no fields, logged under the name first_device_session.
 */
object FirstDeviceSessionEvent : Event("first_device_session")
