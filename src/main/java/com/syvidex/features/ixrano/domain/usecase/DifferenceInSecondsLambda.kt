/*
 * Computes whole seconds from the lazily read latest-activity time to timestampMillis, truncating
 * toward zero, so 4999 ms gives 4.
 */
package com.syvidex.features.ixrano.domain.usecase

internal class DifferenceInSecondsLambda(
    private val timestampMillis: Long,
    private val latestActivityMillis: Lazy<Long>
) : () -> Int {
    override fun invoke(): Int {
        return ((timestampMillis - latestActivityMillis.value).div(1000).toInt())
    }
}
