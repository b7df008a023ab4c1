/*
 * Reports a forced-logout incident call to the tracker as an error and sends no result back to the
 * caller.
 */
package com.syvidex.shared.session.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.tracker.TrackerHelper
import org.json.JSONObject

class ForcedLogoutIncidentHandler(
    private val trackerHelper: TrackerHelper,
) : HandlerBase() {
    private val logger = states.ForcedLogoutIncidentState()

    override val state: HandlerState get() {
        return logger
    }

    override fun handle(id: String, data: JSONObject?) {
        // The message carries the state name, the call id and the raw payload, which may print as
        // null.
        trackerHelper.trackError("[ForcedLogoutIncident] ${logger.name} | id -> $id | data -> $data")
    }
}
