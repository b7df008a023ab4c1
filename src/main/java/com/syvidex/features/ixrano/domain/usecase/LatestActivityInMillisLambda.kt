/*
 * Exposes a latest-activity record's stored millisecond time as a no-argument function.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity

internal class LatestActivityInMillisLambda(
    private val latest: DocTypeLatestActivity
) : () -> Long {
    override fun invoke(): Long = latest.latestActivityInMillis
}
