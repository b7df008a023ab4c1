/*
 * Reports a secondary forced-logout incident call to the tracker as an error and sends no result
 * back. The message tag matches the primary handler's, so the state name is what tells the two
 * apart.
 */
package com.syvidex.shared.session.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.tracker.TrackerHelper
import org.json.JSONObject

class ForcedLogoutIncidentSecondaryHandler(
    private val trackerHelper: TrackerHelper,
) : HandlerBase() {
    private val logger = states.ForcedLogoutIncidentSecondaryState()

    override val state: HandlerState get() {
        return logger
    }

    override fun handle(id: String, data: JSONObject?) {
        trackerHelper.trackError("[ForcedLogoutIncident] ${logger.name} | id -> $id | data -> $data")
    }
}
