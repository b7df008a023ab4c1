/*
 * Flattens a nullable LivenessResultResponse and its nested quota into three plain fields for the
 * view.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.LivenessResultResponse
import com.syvidex.bibitid.utils.extensions.orFalse
import com.syvidex.bibitid.utils.extensions.orZero

data class LivenessResultModelView(
    var isLive: Boolean,
    var quotaUsage: Int,
    var quotaRemain: Int
) {

    companion object {
        fun fromResponse(response: LivenessResultResponse?): LivenessResultModelView {
            // The quota is read once and is null whenever the response is null, so both quota
            // fields then go through orZero.
            val quota = response?.quota
            return LivenessResultModelView(
                isLive = response?.isLive.orFalse(),
                quotaUsage = quota?.usage.orZero(),
                quotaRemain = quota?.remain.orZero()
            )
        }
    }
}
