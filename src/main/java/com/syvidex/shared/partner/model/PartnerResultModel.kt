/*
 * Carries a partner page's outcome (data, an optional error, a finish flag, the journey and a
 * redirect URL) as a Serializable value whose fields all have defaults.
 */
package com.syvidex.shared.partner.model

import java.io.Serializable

data class PartnerResultModel(
    val data: String = "",
    val error: String? = null,
    val isFinish: Boolean = false,
    val journey: String = PartnerJourney.NONE,
    val redirectUrl: String = ""
) : Serializable
