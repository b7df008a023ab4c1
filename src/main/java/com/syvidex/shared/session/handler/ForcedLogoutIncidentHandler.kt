package com.syvidex.shared.session.handler

import bridge.HandlerBase
import bridge.HandlerState
import com.syvidex.core.tracker.TrackerHelper
import org.json.JSONObject

class ForcedLogoutIncidentHandler(
    private val trackerHelper: TrackerHelper,
) : HandlerBase() {
    private val logger = states.ForcedLogoutIncidentState()

    override fun state(): HandlerState {
        return logger
    }

    override fun invoke(id: String, data: JSONObject?) {
        // Only records an error event; no session state is changed and no callback is sent.
        trackerHelper.trackError("[ForcedLogoutIncident] ${logger.tag} | id -> $id | data -> $data")
    }
}
