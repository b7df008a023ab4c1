/*
 * Supplies the Kronos clock's time as flows that differ only in when the clock is read.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.core.utils.TimeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import com.lyft.kronos.KronosClock

internal class RequestTimeUseCase(private val kronosClock: KronosClock) {

    fun ntpTimeFlow(): Flow<Long?> {
        // Read at call time, so every later collection replays this same value.
        val ntpTime = TimeUtils.getNtpTimeInMilliSecond(kronosClock)
        return flowOf(ntpTime)
    }

    // The time now, read when the flow is collected.
    fun timestampFlow(): Flow<Long> = flow { emit(TimeUtils.getNtpTimeInMilliSecond(kronosClock)) }
}
