package com.syvidex.shared.session.handler

import bridge.HandlerBase
import bridge.HandlerState
import com.syvidex.core.tracker.TrackerHelper
import org.json.JSONObject

class ForcedLogoutIncidentSecondaryHandler(
    private val trackerHelper: TrackerHelper,
) : HandlerBase() {
    private val logger = states.ForcedLogoutIncidentSecondaryState()

    override fun state(): HandlerState {
        return logger
    }

    override fun invoke(id: String, data: JSONObject?) {
        // Uses the same "[ForcedLogoutIncident]" prefix as the primary handler; the logger tag is
        // what tells the two apart.
        trackerHelper.trackError("[ForcedLogoutIncident] ${logger.tag} | id -> $id | data -> $data")
    }
}
