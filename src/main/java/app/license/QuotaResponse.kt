package app.license

import app.json.JsonField

/**
 * Both counts are nullable, and a null count is not the same as zero.
 */
data class QuotaResponse(
    @JsonField("remain")
    val remain: Int? = null,
    @JsonField("usage")
    val usage: Int? = null,
)
